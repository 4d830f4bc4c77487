package playlist;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.MediaAdapter;

import lesson.BookTag;

/**
 * The list of a playing book's lessons (a playlist) on screen: its rows are the media adapter's
 * lessons, and a lesson whose state changed has its row redrawn.
 */
public class PlaylistScroller {
    private final MediaAdapter adapter;

    public PlaylistScroller(RecyclerView recyclerView, MediaAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public List<BookTag> getItems() {
        return adapter.getItems();
    }

    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }
}
