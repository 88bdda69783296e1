/*
 * Wraps a single ChannelMareas at the top of this object tree; the channel stays null until
 * setChannel is called.
 */
package es.zentetec.meteogalicia.model.prediccion.mareas;

public class RssMareas {
    private ChannelMareas channel;

    public ChannelMareas getChannel() {
        return channel;
    }

    public void setChannel(ChannelMareas channel) {
        this.channel = channel;
    }
}
