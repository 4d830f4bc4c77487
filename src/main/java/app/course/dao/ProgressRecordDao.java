package app.course.dao;

import java.util.List;

public interface ProgressRecordDao {
    void insert(List<LessonStar> lessonStars);

    void delete(LessonStar... lessonStars);

    /**
     * Takes bookId first, then userId, as the query binds them.
     */
    List<LessonStar> findByUser(int bookId, int userId);
}
