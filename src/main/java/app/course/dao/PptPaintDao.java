/*
 * Room DAO declaration that saves brush settings, replacing any row with the same key.
 */
package app.course.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

@Dao
public interface PptPaintDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPptPaint(PptPaint ptPage);
}
