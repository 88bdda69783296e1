/*
 * Root holding a single ChannelConcello reference, which is null until set.
 */
package es.zentetec.meteogalicia.model.prediccion.concellos;

public class RssConcello {

    private ChannelConcello channel;

    public ChannelConcello getChannel() {
        return channel;
    }

    public void setChannel(ChannelConcello channel) {
        this.channel = channel;
    }
}
