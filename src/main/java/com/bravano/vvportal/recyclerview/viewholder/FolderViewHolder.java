/*
 * Shows one folder node of a course menu and reports taps on it to FolderListener. The constructor
 * sets a click listener that reads the folder field at tap time, so the node from the latest bind
 * is reported. bind sets the title, the activated state from expanded, and the start padding
 * through indent, which LessonViewHolder also uses.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.Book2;
import lesson.BookPlaylist;
import lesson.Bookmark;
import cn.touchv.a4AECy2.R;

/**
 * A folder of a course menu: its title, indented by its level; a tap toggles it.
 */
public class FolderViewHolder extends RecyclerView.ViewHolder {
    public interface FolderListener {
        void onFolderClick(Bookmark folder);
    }

    private final TextView tvTitle;
    private final int[] margins;
    private Bookmark folder;

    public FolderViewHolder(@NonNull View itemView, boolean compact, FolderListener listener, int marginLevel0, int marginLevel1, int marginLevel2) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        margins = new int[]{marginLevel0, marginLevel1, marginLevel2};
        itemView.setOnClickListener(v -> {
            // Until the first bind, folder is null and the listener receives null.
            if (listener != null) listener.onFolderClick(folder);
        });
    }

    public void bind(Bookmark folder, Book2 course, BookPlaylist menu) {
        this.folder = folder;
        tvTitle.setText(folder.title);
        itemView.setActivated(folder.expanded);
        indent(itemView, margins, folder.level);
    }

    /** Level 0, 1 and 2 or deeper take the three margins. */
    static void indent(View row, int[] margins, int level) {
        // Level 5 takes margins[2]. Top, end and bottom padding keep their values.
        row.setPaddingRelative(margins[Math.min(level, 2)], row.getPaddingTop(), row.getPaddingEnd(), row.getPaddingBottom());
    }
}
