/*
 * Root mapping for the rss document, where strict = false makes Simple XML skip any elements and
 * attributes not declared here.
 */
package es.zentetec.meteogalicia.model.ortoocaso;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "rss", strict = false)
public class RssOrtoOcasoNew {

    /**
     * Required by default, so a feed with no channel element fails to parse.
     */
    @Element(name = "channel")
    private ChannelOrtoOcasoNew channel;

    public ChannelOrtoOcasoNew getChannel() {
        return channel;
    }

    public void setChannel(ChannelOrtoOcasoNew channel) {
        this.channel = channel;
    }
}
