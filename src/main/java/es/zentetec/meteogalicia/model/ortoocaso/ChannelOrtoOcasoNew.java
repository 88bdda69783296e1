package es.zentetec.meteogalicia.model.ortoocaso;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Channel of the sunrise and sunset feed: one item per place; other channel elements are skipped.
 */
@Root(name = "channel", strict = false)
public class ChannelOrtoOcasoNew {

    @ElementList(inline = true, entry = "item", required = false)
    private List<ItemOrtoOcasoNew> item;

    public List<ItemOrtoOcasoNew> getItem() {
        return item;
    }
}
