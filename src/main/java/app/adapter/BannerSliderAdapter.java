/*
 * Shows up to eight Book2 entries in one of two holder styles, chosen for the whole list by
 * isSlider. View type 1 builds a card holder; type 2 builds a plain item holder that also receives
 * the SliderListener. setItems replaces the data, records the mode and recomputes hasContent, and
 * every bind passes that flag and the mode. A listener set after a plain holder was created does
 * not reach that holder, because it is handed over only at creation.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.recyclerview.viewholder.BannerSliderCardHolder;
import com.bravano.vvportal.recyclerview.viewholder.BannerSliderItemHolder;

import util.ItemTypes;

import java.util.ArrayList;

import app.data.Book2;
import app.event.EventListener;
import app.listener.SliderListener;

public class BannerSliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private final ArrayList<Book2> items;
    private final EventListener eventListener;
    private boolean isSlider;
    /**
     * Is true when the list is empty or when ItemTypes.isSpecialKind accepts every entry's kind.
     * It becomes false as soon as one entry is not special.
     */
    private boolean hasContent;
    private SliderListener listener;

    public BannerSliderAdapter(Context context, EventListener eventListener) {
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        this.eventListener = eventListener;
        this.hasContent = true;
    }

    public void clearItems() {
        items.clear();
        this.hasContent = true;
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<Book2> books, boolean isSlider) {
        items.clear();
        this.isSlider = isSlider;

        // For a null or empty list, hasContent is not reset and keeps whatever value the previous
        // call left.
        if (books != null && !books.isEmpty()) {
            items.addAll(books);
            this.hasContent = true;
            // Stops at the first entry that is not special. For example, kinds [special, normal,
            // special] give false at the second entry, while an all-special list leaves true.
            for (Book2 book : books) {
                if (ItemTypes.isSpecialKind(book.kind)) {
                    continue;
                }
                this.hasContent = false;
                break;
            }
        }

        notifyDataSetChanged();
    }

    public void setSliderMode(boolean isSlider) {
        // The list is not notified, so rows already on screen keep their old view type until the
        // next data change.
        this.isSlider = isSlider;
    }

    @Override
    public int getItemCount() {
        int size = items.size();
        // Caps the rows at eight: 12 items show 8 rows, and 5 items show 5.
        return size >= 8 ? 8 : size;
    }

    @Override
    public int getItemViewType(int position) {
        return isSlider ? 1 : 2;
    }

    public void setListener(SliderListener listener) {
        // A null argument is ignored, so the previous listener stays.
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof BannerSliderItemHolder) {
            ((BannerSliderItemHolder) viewHolder).bind(items.get(i), hasContent, isSlider);
        } else if (viewHolder instanceof BannerSliderCardHolder) {
            ((BannerSliderCardHolder) viewHolder).bind(items.get(i), hasContent, isSlider);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // View type 1 comes from slider mode, and any other type falls through to the plain item
        // layout.
        if (i == 1) {
            View view = inflater.inflate(R.layout.holder_banner_slider_item_card, viewGroup, false);
            return new BannerSliderCardHolder(view, eventListener);
        }

        View view = inflater.inflate(R.layout.holder_banner_slider_item, viewGroup, false);
        BannerSliderItemHolder holder = new BannerSliderItemHolder(view, eventListener);
        holder.setListener(listener);
        return holder;
    }
}
