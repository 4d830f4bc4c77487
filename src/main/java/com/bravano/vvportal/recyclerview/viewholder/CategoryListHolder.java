/*
 * Builds the component rows again on every bind: it empties the container, then inflates one text
 * row per component and gives each row its own click listener that holds its channel, group and
 * component. No per-row state is kept in fields, because each listener carries its own values.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.Channel;
import app.data.ChannelComponent;
import app.data.ChannelGroup;
import app.listener.CategoryListener;
import cn.touchv.a4AECy2.R;

/**
 * A category group of the home page shown as its name over a list of its components; a tap on a
 * component goes to the category listener.
 */
public class CategoryListHolder extends RecyclerView.ViewHolder {
    private final LayoutInflater inflater;
    private final CategoryListener listener;
    private final TextView tvTitle;
    private final ViewGroup items;

    public CategoryListHolder(@NonNull View itemView, LayoutInflater inflater, CategoryListener listener) {
        super(itemView);
        this.inflater = inflater;
        this.listener = listener;
        tvTitle = itemView.findViewById(R.id.tv_title);
        items = itemView.findViewById(R.id.ll_category_items);
    }

    public void bind(ChannelGroup group, Channel channel) {
        tvTitle.setText(group.titleCn);
        // Emptying first stops a reused holder from showing the last group's rows under the new
        // title.
        items.removeAllViews();
        // A null component list leaves the title over an empty container, the same as an empty
        // list.
        if (group.components == null) return;
        for (ChannelComponent component : group.components) {
            // Passing the container as parent with attachToRoot false gives the row the
            // container's layout params, and addView then attaches it. The cast needs the layout's
            // root to be a TextView.
            TextView row = (TextView) inflater.inflate(R.layout.holder_category_child, items, false);
            row.setText(component.componentName);
            row.setOnClickListener(v -> {
                // The listener is checked at tap time, so rows of a holder built with a null
                // listener ignore taps.
                if (listener != null) listener.onCategoryClick(channel, group, component);
            });
            items.addView(row);
        }
    }
}
