/*
 * Implements the item-to-group link DAO. insertAll writes a list through a prepared INSERT OR
 * REPLACE adapter, and deleteItemGroups removes a group's links in one library through a reusable
 * DELETE. Each runs in its own transaction, so replacing a group's links by deleting and then
 * inserting takes two commits.
 */
package app.course.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class RelCourseItemGroupDaoImpl implements RelCourseItemGroupDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<RelCourseItemGroup> insertionAdapter;

  private final SharedSQLiteStatement deleteStatement;

  public RelCourseItemGroupDaoImpl(RoomDatabase database) {
this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<RelCourseItemGroup>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new link with no id is not stored under
        // key 0; any other id is written as given and replaces a row with that key.
        return "INSERT OR REPLACE INTO `rel_course_item_group` (`_id`,`libraryId`,`groupId`,`itemId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RelCourseItemGroup value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.libraryId);
        stmt.bindLong(3, value.groupId);
        stmt.bindLong(4, value.itemId);
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM rel_course_item_group WHERE groupId = ? AND libraryId = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteItemGroups(int groupId, int libraryId) {
    database.assertNotSuspendingTransaction();
    // Bound before beginTransaction(); only from beginTransaction() on are endTransaction() and the release sure to run.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, groupId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, libraryId);
    database.beginTransaction();
    try {
      // Removes every link with this groupId and libraryId; links of the same group in other
      // libraries stay.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public void insertAll(List<RelCourseItemGroup> t) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // One transaction for the list, so a failing row rolls back the whole batch.
      insertionAdapter.insert(t);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
