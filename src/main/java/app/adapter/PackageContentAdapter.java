/*
 * Lists the Book2 entries of a Series package. Each row is a PackageBookHolder that receives the
 * activity, item size, series and navigator when created, and only the position and book when
 * bound. A null list becomes an empty one; otherwise the caller's own list is stored.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.recyclerview.viewholder.PackageBookHolder;

import java.util.ArrayList;

import app.data.Book2;
import app.data.Series;
import app.listener.Navigator;

public class PackageContentAdapter extends RecyclerView.Adapter<PackageBookHolder> {
    private final float itemWidth;
    private final float itemHeight;
    private final LayoutInflater inflater;
    private ArrayList<Book2> items;
    private final Series series;
    private Activity activity;
    private Navigator navigator;

    public PackageContentAdapter(Activity activity, ArrayList<Book2> items, float itemWidth, float itemHeight, Series series, Navigator navigator) {
        this.activity = activity;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.series = series;
        this.navigator = navigator;
        this.inflater = LayoutInflater.from(activity);
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PackageBookHolder holder, int position) {
        Book2 item = items.get(position);
        // The holder already holds the series and sizes from creation, so binding needs only the
        // position and the book.
        holder.bind(position, item);
    }

    @NonNull
    @Override
    public PackageBookHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_package_content_book, viewGroup, false);
        // Width and height are fixed per adapter, so every row receives the same dimensions; the
        // holder takes height before width.
        return new PackageBookHolder(view, activity, itemHeight, itemWidth, series, navigator);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
