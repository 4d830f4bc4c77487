/*
 * Room DAO declaration for rel_course_group: find one group by id and library, and
 * insert-or-replace any number of groups.
 */
package app.course.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface RelCourseGroupDao {
    @Query("SELECT * FROM rel_course_group WHERE id=:id AND libraryId=:libraryId")
    BodyMeta findGroup(int id, int libraryId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertGroups(BodyMeta... t);
}
