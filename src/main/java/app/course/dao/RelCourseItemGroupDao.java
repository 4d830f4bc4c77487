/*
 * Room DAO declaration for rel_course_item_group links between items and groups: bulk
 * insert-or-replace, and delete all links of one group in one library.
 */
package app.course.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RelCourseItemGroupDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<RelCourseItemGroup> t);

    @Query("DELETE FROM rel_course_item_group WHERE groupId = :groupId AND libraryId = :libraryId")
    void deleteItemGroups(int groupId, int libraryId);
}
