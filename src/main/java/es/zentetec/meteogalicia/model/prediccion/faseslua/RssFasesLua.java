/*
 * Wraps a single ChannelFasesLua at the top of this object tree; the channel stays null until
 * setChannel is called.
 */
package es.zentetec.meteogalicia.model.prediccion.faseslua;

public class RssFasesLua {
    private ChannelFasesLua channel;

    public ChannelFasesLua getChannel() {
        return channel;
    }

    public void setChannel(ChannelFasesLua channel) {
        this.channel = channel;
    }
}
