package es.zentetec.meteogalicia.model.prediccion.ortoeocaso;

import java.util.List;

/**
 * Channel of the older sunrise and sunset model; holds its items.
 */
public class ChannelOrtoOcaso {
    private List<ItemOrtoOcaso> item;

    public List<ItemOrtoOcaso> getItem() {
        return item;
    }
}
