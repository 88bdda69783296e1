package es.zentetec.meteogalicia.model.prediccion.maritima;

import java.util.List;

/**
 * Channel of the older sea forecast model; holds its items.
 */
public class ChannelMaritima {
    private List<ItemMaritima> item;

    public List<ItemMaritima> getItem() {
        return item;
    }
}
