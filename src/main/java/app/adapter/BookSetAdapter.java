/*
 * Specialises BaseBookSetAdapter with fixed constructor values and a holder callback. When
 * AppConfig reports free mode or locked, the channel list holds only the first channel. Both flags
 * are read once in the constructor, so later config changes do not affect this instance.
 */
package app.adapter;

import android.util.SparseIntArray;

import com.bravano.vvportal.activity.BookSetActivity;
import com.bravano.vvportal.recyclerview.viewholder.BookSetHolder;

import java.util.List;

import app.data.Channel;
import util.AppConfig;
import app.listener.BannerListener;
import app.listener.BookSetListener;
import app.listener.Navigator;
import app.listener.NewsListener;
import app.bookset.BaseBookSetAdapter;

public class BookSetAdapter extends BaseBookSetAdapter {
    private boolean isFreeMode;
    private boolean isLocked;

    public BookSetAdapter(androidx.lifecycle.Lifecycle owner, BookSetActivity activity, SparseIntArray picWidthArray, BookSetListener bookSetListener, Navigator navigator, NewsListener newsListener, BannerListener bannerListener, BookSetHolder.Callback bookSetCallback) {
        super(owner, activity, bookSetListener, navigator, newsListener, bannerListener, picWidthArray, 5, -1, "", "", false);
        setBookSetCallback(bookSetCallback);

        this.isFreeMode = AppConfig.isFreeMode();
        this.isLocked = AppConfig.isLocked();
    }

    public void setBooks(List<Channel> channels, boolean isFree) {
        // The size is captured before clearing, so the single-row shortcut below can tell whether
        // that one row already existed.
        int previousSize = channelList.size();
        channelList.clear();


        if (channels != null && !channels.isEmpty()) {
            if (isFree) {
                // The item cache is emptied only when isFree is true or the new list is null or
                // empty; otherwise cached items survive the reload.
                itemCache.clear();
            }

            if (this.isFreeMode || this.isLocked) {
                channelList.add(channels.get(0));
            } else {
                channelList.addAll(channels);
            }

            //isFreeMode 或 isLocked 时只显示第一项，只需刷新该项
            if ((this.isFreeMode || this.isLocked) && previousSize == 1) {
                notifyItemChanged(0);
                return;
            }
        } else {
            itemCache.clear();
        }

        // A full redraw happens when all channels are shown, when the input is empty, or when a
        // restricted list had a previous size other than 1, such as 0 on first load.
        notifyDataSetChanged();
    }

}
