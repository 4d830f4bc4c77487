/*
 * Room DAO declaration for course_api_time: look up one row by book, user and API id, and insert
 * or replace a row.
 */
package app.course.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface CourseApiTimeDao {
    @Query("SELECT * FROM course_api_time WHERE bookId=:bookId AND userId=:userId AND apiId=:apiId")
    CourseApiTime findApiTime(int bookId, int userId, int apiId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertApiTime(CourseApiTime t);
}
