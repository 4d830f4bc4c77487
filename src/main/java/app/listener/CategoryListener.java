package app.listener;

import app.data.Channel;
import app.data.ChannelComponent;
import app.data.ChannelGroup;

/**
 * Receives taps on the entries of a category list.
 */
public interface CategoryListener {
    void onCategoryClick(Channel channel, ChannelGroup group, ChannelComponent component);
}
