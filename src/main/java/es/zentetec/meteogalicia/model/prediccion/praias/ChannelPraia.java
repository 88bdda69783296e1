package es.zentetec.meteogalicia.model.prediccion.praias;

import java.util.List;

/**
 * Channel of the older beach forecast model; holds its items.
 */
public class ChannelPraia {
    private List<ItemPraia> item;

    public List<ItemPraia> getItem() {
        return item;
    }
}
