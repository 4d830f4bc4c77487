package app.listener;

import app.menu.Bookmark;

/**
 * Receives taps on the lessons of a course menu.
 */
public interface CourseMenuListener {
    void onLessonClick(Bookmark lesson);
}
