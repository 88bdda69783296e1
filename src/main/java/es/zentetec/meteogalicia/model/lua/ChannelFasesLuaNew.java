package es.zentetec.meteogalicia.model.lua;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Channel of the moon-phase feed: one item per coming phase, in date order; other channel
 * elements are skipped.
 */
@Root(name = "channel", strict = false)
public class ChannelFasesLuaNew {

    @ElementList(inline = true, entry = "item", required = false)
    private List<ItemFasesLuaNew> item;

    public List<ItemFasesLuaNew> getItem() {
        return item;
    }
}
