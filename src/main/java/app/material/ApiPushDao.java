/*
 * Data-access contract for api_push: read the row whose userId is -1, or insert a row, replacing
 * any conflicting row.
 */
package app.material;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface ApiPushDao {
    @Query("SELECT * FROM api_push WHERE userId=-1")
    ApiPush getLatest();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ApiPush data);
}
