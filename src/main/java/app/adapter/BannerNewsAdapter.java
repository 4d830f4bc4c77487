/*
 * Feeds a RecyclerView with BookItem news entries, each drawn by a BannerNewsItemHolder from one
 * text layout and bound with the Channel the entries belong to. setNews replaces both the channel
 * and the rows, then redraws the whole list. The NewsListener given at construction goes to every
 * holder created.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.datasource.bean.BookItem;
import com.bravano.vvportal.recyclerview.viewholder.BannerNewsItemHolder;

import java.util.ArrayList;

import app.data.Channel;
import app.event.EventListener;
import app.listener.NewsListener;

public class BannerNewsAdapter extends RecyclerView.Adapter<BannerNewsItemHolder> {

    private final LayoutInflater inflater;
    private final NewsListener listener;
    private ArrayList<BookItem> news;
    private Channel shelf;

    public BannerNewsAdapter(Context context, EventListener eventListener, NewsListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        news = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull BannerNewsItemHolder viewHolder, int i) {
        BookItem news = this.news.get(i);
        // shelf is never null here, because rows exist only after setNews has accepted a channel
        // and stored it.
        viewHolder.bind(shelf, news, i);
    }

    @NonNull
    @Override
    public BannerNewsItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.holder_news_v2_text, viewGroup, false);
        return new BannerNewsItemHolder(view, listener);
    }

    public void setNews(Channel shelf, ArrayList<BookItem> newItemsList) {
        // A null channel, a channel with an empty seriesList, or a null list leaves the old
        // channel and rows in place. An empty but non-null list still clears the rows.
        if (shelf == null || shelf.seriesList.isEmpty()) return;
        if (newItemsList == null) return;

        this.shelf = shelf;
        news.clear();

        if (!newItemsList.isEmpty()) {
            news.addAll(newItemsList);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

}
