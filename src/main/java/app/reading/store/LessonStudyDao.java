/*
 * Contract for lesson_study rows: insert, clear, earliest or latest by tid, distinct tids, mark
 * all step one sent.
 */
package app.reading.store;

import java.util.List;

public interface LessonStudyDao {

    int deleteAll();

    LessonStudyRecord findFirstByTid(String tid);

    LessonStudyRecord findLastByTid(String tid);

    List<String> listTids();


    void markAllStep1Sent();

    void insert(LessonStudyRecord record);
}
