/*
 * Lists Book2 entries as course rows. Every holder is a CourseItemHolder whose layout is picked
 * from isBig and showImage. Each bind passes the position, the book, the current isChecked value
 * and the channel. A null list becomes an empty one; otherwise the caller's own list is stored, so
 * the adapter sees any later change the caller makes to it.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.recyclerview.viewholder.BannerCourseItemHolder;
import com.bravano.vvportal.recyclerview.viewholder.CourseItemHolder;

import java.util.ArrayList;

import app.data.Book2;
import app.data.Channel;
import app.event.EventListener;
import app.listener.Navigator;

public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Because this field is public, it can be changed from outside, and a new value reaches rows
     * at their next bind.
     */
    public Boolean isChecked;

    private final Channel shelf;
    private Activity activity;
    private final LayoutInflater inflater;
    private ArrayList<Book2> items;
    private final Navigator navigator;
    private int style;
    private final boolean isBig;
    private final boolean showImage;
    private final EventListener eventListener;

    public CourseListAdapter(Activity activity, ArrayList<Book2> items, boolean isBig, boolean showImage, int style, Boolean isChecked, EventListener eventListener, Navigator navigator,Channel shelf) {
        this.style = style;
        this.activity = activity;
        this.isBig = isBig;
        this.eventListener = eventListener;
        this.showImage = showImage;
        this.navigator = navigator;
        this.inflater = LayoutInflater.from(activity);
        this.shelf = shelf;
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }

        this.isChecked = isChecked;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Book2 book = items.get(position);
        if (holder instanceof CourseItemHolder) {
            ((CourseItemHolder) holder).bind(position, book, isChecked, shelf);
        } else if (holder instanceof BannerCourseItemHolder) {
            ((BannerCourseItemHolder) holder).bind(book, position, items.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;
        // isBig takes priority over showImage. isBig=true with showImage=true uses
        // item_big_small_list, and only isBig=false with showImage=true uses item_big_img.
        if (isBig) {
            view = inflater.inflate(R.layout.item_big_small_list, viewGroup, false);
        } else if (showImage) {
            view = inflater.inflate(R.layout.item_big_img, viewGroup, false);
        } else {
            view = inflater.inflate(R.layout.item_small_img, viewGroup, false);
        }
        // The item count is the list size at the moment the holder is created, so a holder reused
        // after the list grows or shrinks still carries the older count.
        return new CourseItemHolder(view, activity, showImage, isBig, style, eventListener, navigator,items.size());
    }
}
