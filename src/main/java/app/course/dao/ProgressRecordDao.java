package app.course.dao;

import java.util.List;

public interface ProgressRecordDao {
    void insert(List<LessonStar> lessonStars);

    void delete(LessonStar... lessonStars);

    /**
     * Takes userId first, then courseId; the two ints are easy to swap.
     */
    List<LessonStar> findByUser( int userId, int courseId);
}
