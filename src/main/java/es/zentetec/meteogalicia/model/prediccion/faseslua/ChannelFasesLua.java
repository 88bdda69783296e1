package es.zentetec.meteogalicia.model.prediccion.faseslua;

import java.util.List;

/**
 * Channel of the older moon-phase model; holds its items.
 */
public class ChannelFasesLua {
    private List<ItemFasesLua> item;

    public List<ItemFasesLua> getItem() {
        return item;
    }
}
