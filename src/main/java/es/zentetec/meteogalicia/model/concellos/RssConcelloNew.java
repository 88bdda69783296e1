/*
 * Simple XML root for an rss document of municipality forecasts. It holds one required channel
 * element read into ChannelConcelloNew.
 */
package es.zentetec.meteogalicia.model.concellos;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * With strict set to false, extra elements beside channel are skipped without error.
 */
@Root(name = "rss", strict = false)
public class RssConcelloNew {

	@Element(name = "channel")
	private ChannelConcelloNew channel;

	public ChannelConcelloNew getChannel() {
		return channel;
	}

	public void setChannel(ChannelConcelloNew channel) {
		this.channel = channel;
	}

}
