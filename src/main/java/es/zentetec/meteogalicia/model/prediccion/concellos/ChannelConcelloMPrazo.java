package es.zentetec.meteogalicia.model.prediccion.concellos;

import java.util.List;

/**
 * Channel of the older medium-term concello forecast model; holds its items.
 */
public class ChannelConcelloMPrazo {
    private List<ItemConcelloMPrazo> item;

    public List<ItemConcelloMPrazo> getItem() {
        return item;
    }
}
