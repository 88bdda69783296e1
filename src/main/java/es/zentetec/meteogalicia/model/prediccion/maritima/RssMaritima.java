package es.zentetec.meteogalicia.model.prediccion.maritima;

/**
 * Wraps a single channel, and getChannel returns null until one is set.
 */
public class RssMaritima {
    private ChannelMaritima channel;

    public ChannelMaritima getChannel() {
        return channel;
    }

    public void setChannel(ChannelMaritima channel) {
        this.channel = channel;
    }
}
