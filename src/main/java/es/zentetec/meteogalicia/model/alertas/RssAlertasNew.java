/*
 * Simple XML root for an rss document. Its one required channel element is read into a
 * ChannelAlertasNew.
 */
package es.zentetec.meteogalicia.model.alertas;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * With strict set to false, unknown elements under rss are skipped instead of failing the parse.
 */
@Root(name = "rss", strict = false)
public class RssAlertasNew {

	@Element(name = "channel")
	public ChannelAlertasNew channel;

	public ChannelAlertasNew getChannel() {
		return channel;
	}

	public void setChannel(ChannelAlertasNew channel) {
		this.channel = channel;
	}

	
	
	
}
