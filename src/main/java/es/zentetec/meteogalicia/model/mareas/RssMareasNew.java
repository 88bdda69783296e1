/*
 * Simple XML root for an rss document; strict = false skips unmapped content and channel is read
 * into a ChannelMareasNew.
 */
package es.zentetec.meteogalicia.model.mareas;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "rss", strict = false)
public class RssMareasNew {


    @Element(name = "channel")
    private ChannelMareasNew channel;

    public ChannelMareasNew getChannel() {
        return channel;
    }

    public void setChannel(ChannelMareasNew channel) {
        this.channel = channel;
    }

}
