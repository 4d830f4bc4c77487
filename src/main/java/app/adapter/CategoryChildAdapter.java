/*
 * Shows the components of one ChannelGroup as a list, one holder per component in the group's list
 * order, each built with a shared click listener. The group and its components are read at bind
 * and count time and never copied, so the list follows the group's current contents when it is
 * redrawn.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.recyclerview.viewholder.CategoryChildHolder;

import app.data.ChannelGroup;

public class CategoryChildAdapter
        extends RecyclerView.Adapter<CategoryChildHolder> {
    private final LayoutInflater inflater;
    private CategoryChildHolder.Listener listener;
    private final ChannelGroup categoryData;

    public CategoryChildAdapter(Context context,
                                ChannelGroup categoryData,
                                CategoryChildHolder.Listener listener) {
        this.inflater = LayoutInflater.from(context);
        this.categoryData = categoryData;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(CategoryChildHolder holder, int position) {
        // The row index is passed with the component so the holder can report which one was
        // chosen.
        holder.bind(position, categoryData.components.get(position));
    }

    @Override
    public CategoryChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.holder_category_child, parent, false);
        return new CategoryChildHolder(v, listener);
    }

    @Override
    public int getItemCount() {
        // Read on every call, so the count follows the group's component list.
        return categoryData.components.size();
    }
}
