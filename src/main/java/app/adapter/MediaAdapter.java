/*
 * Shows a list of BookTag lessons in a RecyclerView, one row per lesson with its name and a state
 * text. Rows are inflated from holder_media_item and filled from the list on each bind.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.a4AECy2.R;

import java.util.List;

import lesson.BookTag;

/**
 * A book's media lessons, one row each: its name and, while it downloads (state 1), its progress;
 * a failed lesson (state 5) says so.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaHolder> {
    /**
     * Kept by reference, not copied, so changes made to the caller's list show at the next bind
     * once the adapter is notified.
     */
    private final List<BookTag> items;

    public MediaAdapter(List<BookTag> items) {
        this.items = items;
    }

    /**
     * Returns that same list, not a copy.
     */
    public List<BookTag> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MediaHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_media_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
        BookTag tag = items.get(position);
        holder.tvName.setText(tag.name);
        // Starts empty so a lesson in any state other than 1 or 5 clears the text a recycled
        // holder still shows from an earlier row.
        String state = "";
        if (tag.state == 1) {
            // Progress is shown as given, e.g. 42 becomes "42%".
            state = tag.progress + "%";
        } else if (tag.state == 5) {
            state = holder.itemView.getContext().getString(R.string.media_download_failed);
        }
        holder.tvState.setText(state);
    }

    static class MediaHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvState;

        MediaHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_media_name);
            tvState = itemView.findViewById(R.id.tv_media_state);
        }
    }
}
