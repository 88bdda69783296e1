/*
 * Simple XML root for an rss document of medium-range municipality forecasts. It holds one
 * required channel element read into ChannelConcelloMPrazoNew.
 */
package es.zentetec.meteogalicia.model.concellos;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Because strict is false, elements under rss that have no mapped field are ignored, not rejected.
 */
@Root(name = "rss", strict = false)
public class RssConcelloMPrazoNew {

	@Element(name = "channel")
	private ChannelConcelloMPrazoNew channel;

	public ChannelConcelloMPrazoNew getChannel() {
		return channel;
	}

	public void setChannel(ChannelConcelloMPrazoNew channel) {
		this.channel = channel;
	}

}
