package es.zentetec.meteogalicia.model.concellos;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Channel of the rssLocalidades feed: one item per forecast day; other channel elements are
 * skipped.
 */
@Root(name = "channel", strict = false)
public class ChannelConcelloNew {

	@ElementList(inline = true, entry = "item", required = false)
	private List<ItemConcellosNew> item;

	public List<ItemConcellosNew> getItem() {
		return item;
	}
}
