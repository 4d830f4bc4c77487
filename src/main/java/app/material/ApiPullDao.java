/*
 * Data-access contract for the api_pull table: fetch the row matching a bookId, or insert one,
 * replacing any conflicting row.
 */
package app.material;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface ApiPullDao {
    @Query("SELECT * FROM api_pull WHERE bookId=:bookId")
    ApiPull getByBookId(int bookId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ApiPull apiPull);
}
