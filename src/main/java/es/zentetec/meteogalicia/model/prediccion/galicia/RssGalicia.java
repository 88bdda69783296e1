/*
 * Wraps a single ChannelGalicia at the top of this object tree; the channel stays null until
 * setChannel is called.
 */
package es.zentetec.meteogalicia.model.prediccion.galicia;

public class RssGalicia {
    private ChannelGalicia channel;

    public ChannelGalicia getChannel() {
        return channel;
    }

    public void setChannel(ChannelGalicia channel) {
        this.channel = channel;
    }
}
