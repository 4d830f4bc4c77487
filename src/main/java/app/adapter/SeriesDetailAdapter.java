/*
 * Shows the books of a series, preceded by a header row when the series is open. hasHeader decides
 * both the extra row in getItemCount and the type 0 at position 0. onBindViewHolder uses it again
 * to shift book positions back by one. setSeries swaps in a new entry and selection together and
 * redraws, and the selection reaches only the header row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.recyclerview.viewholder.BookViewHolder;
import com.bravano.vvportal.recyclerview.viewholder.SeriesHeaderViewHolder;

import app.listener.BookClickListener;

import app.base.BaseRecyclerAdapter;

import app.data.Book2;
import app.data.ItemLink;
import app.data.SeriesEntry;

public class SeriesDetailAdapter extends BaseRecyclerAdapter {
    private final BookClickListener listener;
    private final SeriesHeaderViewHolder.SeriesHeaderListener headerListener;
    private final LayoutInflater inflater;
    private SeriesEntry series;
    /**
     * Null until setSeries is called, so a header bound earlier receives null.
     */
    private ItemLink selection;

    public SeriesDetailAdapter(Context context, SeriesEntry series, BookClickListener listener, SeriesHeaderViewHolder.SeriesHeaderListener headerListener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.headerListener = headerListener;
        this.series = series;
    }

    private boolean hasHeader() {
        return series.series != null && series.series.isOpenSeries();
    }

    public void setSeries(SeriesEntry series, ItemLink selection) {
        // A null entry is ignored, keeping the current series and selection without a redraw.
        if (null != series) {
            this.series = series;
            this.selection = selection;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A series entry without its series has no rows, as hasHeader also allows for.
        if (null == series || null == series.series) {
            return 0;
        }
        int itemSize = series.series.books.size();
        if (itemSize == 0) {
            return hasHeader() ? 1 : 0;
        } else {
            // With a header, 4 books give 5 rows; with no books, an open series still shows its
            // header alone.
            return hasHeader() ? itemSize + 1 : itemSize;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position other than a header at 0 is a book row.
        return position == 0 && hasHeader() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SeriesHeaderViewHolder) {
            ((SeriesHeaderViewHolder) holder).bind(series, selection);
        } else {
            if (holder instanceof BookViewHolder) {
                // Book rows sit one below their list index when a header is present, so row 3
                // shows book 2, yet bind still receives the adapter position.
                int index = hasHeader() ? position - 1 : position;
                Book2 book = series.series.books.get(index);
                ((BookViewHolder) holder).bind(position, book);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            View bookView = inflater.inflate(R.layout.holder_series_detail_header, parent, false);
            holder = new SeriesHeaderViewHolder(bookView, headerListener);
        } else {
            View bookView = inflater.inflate(R.layout.holder_more_book, parent, false);
            BookViewHolder bvh = new BookViewHolder(bookView, itemWidth, itemHeight);
            bvh.setListener(listener);
            holder = bvh;
        }
        return holder;
    }
}
