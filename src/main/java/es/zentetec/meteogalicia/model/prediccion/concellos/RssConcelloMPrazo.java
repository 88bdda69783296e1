/*
 * Holds a single ChannelConcelloMPrazo, as the MPrazo counterpart of RssConcello.
 */
package es.zentetec.meteogalicia.model.prediccion.concellos;

public class RssConcelloMPrazo {

    private ChannelConcelloMPrazo channel;

    public ChannelConcelloMPrazo getChannel() {
        return channel;
    }

    public void setChannel(ChannelConcelloMPrazo channel) {
        this.channel = channel;
    }
}
