package es.zentetec.meteogalicia.model.prediccion.concellos;

import java.util.List;

/**
 * Channel of the older concello forecast model; holds its items.
 */
public class ChannelConcello {
    private List<ItemConcello> item;

    public List<ItemConcello> getItem() {
        return item;
    }
}
