/*
 * Grid variant of BaseBookSetAdapter that passes the span count through to the base class and adds
 * category and slider listeners via setListeners. setBooks replaces the channel list wholesale and
 * redraws every row.
 */
package app.adapter;

import android.app.Activity;
import android.util.SparseIntArray;

import java.util.List;

import app.data.Channel;
import app.listener.BannerListener;
import app.listener.BookSetListener;
import app.listener.CategoryListener;
import app.listener.Navigator;
import app.listener.NewsListener;
import app.listener.SliderListener;
import app.bookset.BaseBookSetAdapter;

public class GridBookSetAdapter extends BaseBookSetAdapter {

    public GridBookSetAdapter(androidx.lifecycle.Lifecycle owner, int spanCount, Activity activity, SparseIntArray picWidthArray, BookSetListener bookSetListener, Navigator navigator, CategoryListener categoryListener,
                              NewsListener newsListener,
                              BannerListener bannerListener, SliderListener sliderListener) {
        super(owner, activity, bookSetListener, navigator, newsListener, bannerListener, picWidthArray, spanCount, -1, "", "", false);
        setListeners(categoryListener, sliderListener);

    }

    public void setBooks(List<Channel> channels, boolean isFree) {
        channelList.clear();

        if (channels != null && !channels.isEmpty()) {
            if (isFree) {
                // Cached items are cleared only for a free reload or an empty or null input; a
                // non-free reload with channels keeps them.
                itemCache.clear();
            }
            channelList.addAll(channels);
        } else {
            itemCache.clear();
        }

        // Always a full refresh, even when the new channels equal the old ones.
        notifyDataSetChanged();
    }
}
