package com.bravano.vvportal.recyclerview.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.Book2;
import app.listener.CourseMenuListener;
import lesson.BookPlaylist;
import lesson.BookTag;
import lesson.Bookmark;
import cn.touchv.a4AECy2.R;

/**
 * A lesson of a course menu: its title, indented by its level, and selected when its tag is; a
 * tap goes to the menu listener.
 */
public class LessonViewHolder extends RecyclerView.ViewHolder {
    private final TextView tvTitle;
    private final int[] margins;
    private Bookmark lesson;

    public LessonViewHolder(@NonNull View itemView, boolean compact, boolean freePreview, CourseMenuListener listener, int marginLevel0, int marginLevel1, int marginLevel2) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        margins = new int[]{marginLevel0, marginLevel1, marginLevel2};
        itemView.setOnClickListener(v -> {
            if (listener != null) listener.onLessonClick(lesson);
        });
    }

    public void bind(Bookmark lesson, Book2 course, BookPlaylist menu, boolean last) {
        this.lesson = lesson;
        // A lesson node of a book's catalog has no title of its own: its lesson's name shows.
        tvTitle.setText(TextUtils.isEmpty(lesson.title) && lesson.lesson != null ? lesson.lesson.name : lesson.title);
        boolean selected = false;
        for (BookTag tag : menu.tags) {
            if (tag.isSelected() && tag.lessonId == lesson.lessonId) {
                selected = true;
                break;
            }
        }
        itemView.setSelected(selected);
        FolderViewHolder.indent(itemView, margins, lesson.level);
    }
}
