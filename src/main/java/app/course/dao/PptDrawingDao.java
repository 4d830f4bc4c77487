/*
 * Room DAO declaration for per-page drawing rows keyed by book, lesson and page position: clear a
 * lesson, bulk insert-or-replace, and fetch one page.
 */
package app.course.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.bravano.vvportal.course.datasource.local.PPTPageDrawing;

import java.util.List;

@Dao
public interface PptDrawingDao {

    /**
     * Removes every page of the lesson, not a single position.
     */
    @Query("DELETE FROM PPTPageDrawing WHERE bookId = :bookId AND lessonId = :lessonId")
    void deletePptDrawings(int bookId, int lessonId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPptDrawings(List<PPTPageDrawing> drawingList);

    @Query("SELECT * FROM PPTPageDrawing WHERE bookId = :bookId AND lessonId = :lessonId AND position = :position")
    PPTPageDrawing findPptDrawing(int bookId, int lessonId, int position);
}
