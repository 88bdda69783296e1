/*
 * Top-level wrapper that holds one ChannelAlertas and nothing else.
 */
package es.zentetec.meteogalicia.model.alertas;

public class RssAlertas {

	private ChannelAlertas channel;

	public ChannelAlertas getChannel() {
		return channel;
	}

	public void setChannel(ChannelAlertas channel) {
		this.channel = channel;
	}
	
	
}
