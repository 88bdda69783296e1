/*
 * Wraps a single ChannelPraia at the top of this object tree; the channel stays null until
 * setChannel is called.
 */
package es.zentetec.meteogalicia.model.prediccion.praias;

public class RssPraia {

    private ChannelPraia channel;

    public ChannelPraia getChannel() {
        return channel;
    }

    public void setChannel(ChannelPraia channel) {
        this.channel = channel;
    }

}
