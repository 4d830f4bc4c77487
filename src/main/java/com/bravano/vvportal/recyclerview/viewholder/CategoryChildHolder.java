/*
 * Keeps the position and component from each bind, so the click listener fixed in the constructor
 * reports the row now shown; the row's selected state follows the component's highlight flag.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ChannelComponent;
import cn.touchv.a4AECy2.R;

/**
 * One component of a category group, shown by its name.
 */
public class CategoryChildHolder extends RecyclerView.ViewHolder {
    public interface Listener {
        void onCategoryChildClick(int position, ChannelComponent component);
    }

    private final TextView tvName;
    private int position;
    private ChannelComponent component;

    public CategoryChildHolder(@NonNull View itemView, Listener listener) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_category_child);
        itemView.setOnClickListener(v -> {
            if (listener != null) listener.onCategoryChildClick(position, component);
        });
    }

    public void bind(int position, ChannelComponent component) {
        this.position = position;
        this.component = component;
        tvName.setText(component.componentName);
        // Setting the selected state on every bind, true or false, clears a highlight left by the
        // previous component of a reused holder.
        itemView.setSelected(component.isHighlighted);
    }
}
