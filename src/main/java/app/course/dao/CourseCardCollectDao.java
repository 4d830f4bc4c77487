/*
 * Room DAO declaration for course_card_collect rows scoped to a user: find one row by book,
 * library and item, count or list a book's rows newest first, bulk insert-or-replace, and delete
 * by collect id or by whole book.
 */
package app.course.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CourseCardCollectDao {
    @Query("SELECT * FROM course_card_collect WHERE " +
            "bookId = :bookId AND userId = :userId " +
            "AND libraryId = :libraryId AND itemId = :itemId")
    BodyItem findCollect(int bookId, int userId, int libraryId, int itemId);

    @Query("SELECT count(*) FROM course_card_collect WHERE bookId = :bookId AND userId = :userId")
    int countCollects(int bookId, int userId);

    @Query("SELECT * FROM course_card_collect WHERE bookId = :bookId AND userId = :userId ORDER BY time DESC")
    List<BodyItem> findCollects(int bookId, int userId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<BodyItem> list);

    /**
     * Matches on collectId and userId only, not on bookId.
     */
    @Query("DELETE FROM course_card_collect WHERE collectId = :collectId AND userId = :userId")
    void deleteCollect(int collectId, int userId);

    /**
     * Removes every row for the user in that book.
     */
    @Query("DELETE FROM course_card_collect WHERE bookId=:bookId AND userId = :userId")
    void deleteBookCollects(int bookId, int userId);
}
