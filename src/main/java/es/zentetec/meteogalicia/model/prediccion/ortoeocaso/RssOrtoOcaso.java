/*
 * Wraps a single ChannelOrtoOcaso at the top of this object tree; the channel stays null until
 * setChannel is called.
 */
package es.zentetec.meteogalicia.model.prediccion.ortoeocaso;

public class RssOrtoOcaso {

    private ChannelOrtoOcaso channel;

    public ChannelOrtoOcaso getChannel() {
        return channel;
    }

    public void setChannel(ChannelOrtoOcaso channel) {
        this.channel = channel;
    }

}
