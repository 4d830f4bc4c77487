package app.listener;

import lesson.Bookmark;

/**
 * Receives taps on the lessons of a course menu.
 */
public interface CourseMenuListener {
    void onLessonClick(Bookmark lesson);
}
