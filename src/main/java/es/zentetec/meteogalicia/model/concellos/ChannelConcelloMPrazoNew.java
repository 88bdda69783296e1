package es.zentetec.meteogalicia.model.concellos;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Channel of the rssConcellosMPrazo feed, whose items have the same shape as the rssLocalidades
 * ones; other channel elements are skipped.
 */
@Root(name = "channel", strict = false)
public class ChannelConcelloMPrazoNew {

	@ElementList(inline = true, entry = "item", required = false)
	private List<ItemConcellosNew> item;

	public List<ItemConcellosNew> getItem() {
		return item;
	}
}
