package es.zentetec.meteogalicia.model.mareas;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Channel of the tide feed, holding the single item of the asked port and day; other channel
 * elements are skipped.
 */
@Root(name = "channel", strict = false)
public class ChannelMareasNew {

    @Element(name = "item")
    private ItemMareasNew item;

    public ItemMareasNew getItem() {
        return item;
    }
}
