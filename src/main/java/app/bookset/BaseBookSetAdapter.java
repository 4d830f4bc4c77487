package app.bookset;

import android.app.Activity;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.recyclerview.viewholder.BookSetHolder;
import com.bravano.vvportal.training.datasource.UserGradeTrainingWithLessons;

import java.util.ArrayList;
import java.util.List;

import app.adapter.HomeCategoryAdapter;
import app.data.Channel;
import app.data.Series;
import app.listener.BannerListener;
import app.listener.BookSetListener;
import app.listener.CategoryListener;
import app.listener.Navigator;
import app.listener.NewsListener;
import app.listener.SliderListener;
import cn.touchv.a4AECy2.R;

/**
 * The rows of a channel page: one row per channel, its name over a grid of its series. The
 * series lists are built once per channel and kept in itemCache until a subclass clears it.
 */
public abstract class BaseBookSetAdapter extends RecyclerView.Adapter<BookSetHolder> {
    protected final ArrayList<Channel> channelList = new ArrayList<>();
    /** The series adapters of the channels shown, by channel id. */
    protected final SparseArray<HomeCategoryAdapter> itemCache = new SparseArray<>();

    private final Activity activity;
    private final Navigator navigator;
    private final BannerListener bannerListener;
    private final int spanCount;
    private CategoryListener categoryListener;
    private BookSetHolder.Callback bookSetCallback;
    /** The signed-in member's trainings, which org pages are handed; null until they arrive. */
    protected List<UserGradeTrainingWithLessons> trainings;

    public BaseBookSetAdapter(Lifecycle owner, Activity activity, BookSetListener bookSetListener, Navigator navigator,
                              NewsListener newsListener, BannerListener bannerListener, SparseIntArray picWidthArray,
                              int spanCount, int pageId, String pageCode, String pageName, boolean orgPage) {
        this.activity = activity;
        this.navigator = navigator;
        this.bannerListener = bannerListener;
        this.spanCount = spanCount;
    }

    public void setListeners(CategoryListener categoryListener, SliderListener sliderListener) {
        this.categoryListener = categoryListener;
    }

    public void setBookSetCallback(BookSetHolder.Callback callback) {
        this.bookSetCallback = callback;
    }

    /** Org pages: the member's trainings changed; only the rows on screen (first to last) are bound again. */
    public void setBooks(List<UserGradeTrainingWithLessons> trainings, int first, int last) {
        this.trainings = trainings;
        if (first >= 0 && last >= first) {
            notifyItemRangeChanged(first, last - first + 1);
        }
    }

    /** The page went to the background; the rows hold nothing that runs. */
    public void onPause() {
    }

    public void onResume() {
    }

    /** The page is gone: the series lists built for its channels are dropped. */
    public void onDestroy() {
        itemCache.clear();
    }

    /** The number of channels, whatever rows they make. */
    public int getRealCount() {
        return channelList.size();
    }

    @Override
    public int getItemCount() {
        return channelList.size();
    }

    @NonNull
    @Override
    public BookSetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.holder_book_set, parent, false);
        BookSetHolder holder = new BookSetHolder(view, spanCount);
        holder.setCallback(bookSetCallback);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BookSetHolder holder, int position) {
        Channel channel = channelList.get(position);
        HomeCategoryAdapter items = itemCache.get(channel.id);
        if (items == null) {
            ArrayList<Series> series = channel.seriesList != null ? new ArrayList<>(channel.seriesList) : new ArrayList<>();
            ArrayList<String> titles = new ArrayList<>();
            for (Series s : series) {
                titles.add(s.name);
            }
            items = new HomeCategoryAdapter(activity, channel, series, titles, null, null, false, navigator,
                    bannerListener, categoryListener, true, false, null, spanCount);
            itemCache.put(channel.id, items);
        }
        holder.bind(channel, items);
    }
}
