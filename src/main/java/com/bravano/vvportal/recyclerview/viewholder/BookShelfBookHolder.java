package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.a4AECy2.R;

import app.base.BaseAdapter;
import app.event.EventListener;
import app.listener.Navigator;
import app.stats.ReadingStatsManager;
import app.data.ItemState;
import app.data.Series;

import image.ImageLoader;

import tool.TagProvider;

import util.ItemTypes;

/**
 * One book or series on the shelf (or in a flat book list): its name and download state; a tap
 * opens it, the menu button and the delete button (shown after a long press) act on it.
 */
public class BookShelfBookHolder extends RecyclerView.ViewHolder {

    public interface Listener {
        void onBookClick(View view, int position, ItemState state);

        void onSeriesClick(View view, int position, ItemState state);

        void onItemMenuClick(View view, int position, ItemState state, int count);

        void onItemDelete(View view, int position, ItemState state);
    }

    private final BaseAdapter adapter;
    private final TextView tvName;
    private final TextView tvState;
    private final View btnDelete;
    private Listener listener;
    private ItemState item;
    private int position;

    /**
     * The loader, listeners, stats and tag helpers are the adapter's shared ones; the row itself
     * draws only text, so it keeps none of them.
     */
    public BookShelfBookHolder(View itemView, BaseAdapter adapter, ImageLoader imageLoader, EventListener eventListener,
                               Navigator navigator, ReadingStatsManager statsManager, TagProvider tagProvider) {
        super(itemView);
        this.adapter = adapter;
        tvName = itemView.findViewById(R.id.tv_book_shelf_item_name);
        tvState = itemView.findViewById(R.id.tv_book_shelf_item_state);
        btnDelete = itemView.findViewById(R.id.btn_book_shelf_item_delete);
        itemView.setOnClickListener(v -> {
            if (listener == null || item == null || adapter.closeOpenItem()) return;
            if (ItemTypes.isTypeTwo(item.type)) {
                listener.onSeriesClick(v, position, item);
            } else {
                listener.onBookClick(v, position, item);
            }
        });
        itemView.setOnLongClickListener(v -> {
            if (item == null) return false;
            item.enabled = true;
            btnDelete.setVisibility(View.VISIBLE);
            adapter.setOpenPosition(position);
            return true;
        });
        btnDelete.setOnClickListener(v -> {
            if (listener != null && item != null) listener.onItemDelete(v, position, item);
        });
        itemView.findViewById(R.id.btn_book_shelf_item_menu).setOnClickListener(v -> {
            if (listener != null && item != null) listener.onItemMenuClick(v, position, item, 3);
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * mode 1 is a flat list, 2 the shelf grid. pages holds the download state (1 downloading with
     * year as percent, 2 paused, 3 done, 4 failed); a series shows how many books were added.
     */
    public void bind(ItemState item, int position, int mode) {
        this.item = item;
        this.position = position;
        tvName.setText(item.target.name);
        btnDelete.setVisibility(item.enabled ? View.VISIBLE : View.GONE);
        String state = "";
        if (ItemTypes.isTypeTwo(item.type)) {
            int added = ((Series) item.target).addBookCount;
            if (added > 0) state = "+" + added;
        } else if (item.target.pages == 1) {
            state = item.target.year + "%";
        } else if (item.target.pages == 2 || item.target.pages == 4) {
            state = itemView.getContext().getString(item.target.pages == 2 ? R.string.shelf_download_paused : R.string.shelf_download_failed);
        }
        tvState.setText(state);
    }
}
