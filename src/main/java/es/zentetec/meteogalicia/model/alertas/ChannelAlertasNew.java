package es.zentetec.meteogalicia.model.alertas;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The channel of the adverse-weather feed; title, link and the other channel elements are skipped.
 * With no item the list stays null.
 */
@Root(name = "channel", strict = false)
public class ChannelAlertasNew {

	@ElementList(inline = true, entry = "item", required = false)
	private List<ItemAlertasNew> item;

	public List<ItemAlertasNew> getItem() {
		return item;
	}
}
