/*
 * Simple XML root for an rss document; strict = false makes parsing skip unmapped elements, and
 * the channel element becomes a ChannelFasesLuaNew.
 */
package es.zentetec.meteogalicia.model.lua;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "rss", strict = false)
public class RssFasesLuaNew {


    @Element(name = "channel")
    private ChannelFasesLuaNew channel;

    public ChannelFasesLuaNew getChannel() {
        return channel;
    }

    public void setChannel(ChannelFasesLuaNew channel) {
        this.channel = channel;
    }

}
