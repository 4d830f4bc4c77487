package app.listener;

import com.bravano.vvportal.datasource.bean.BookItem;

import app.data.Channel;

/**
 * Receives taps on the news rows of a channel.
 */
public interface NewsListener {
    void onNewsClick(Channel channel, BookItem news, int position);
}
