package app.listener;

import app.data.Channel;
import app.data.ChannelGroup;

/**
 * Receives taps on the category banners of a channel.
 */
public interface BannerListener {
    void onBannerClick(Channel channel, ChannelGroup group);
}
