package es.zentetec.meteogalicia.model.prediccion.mareas;

import java.util.List;

/**
 * Channel of the older tide model; holds its items.
 */
public class ChannelMareas {
    private List<ItemMareas> item;

    public List<ItemMareas> getItem() {
        return item;
    }
}
