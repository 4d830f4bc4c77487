/*
 * Implements the brush-settings DAO: insertPptPaint writes one PptPaint through a prepared INSERT
 * OR REPLACE adapter inside its own transaction.
 */
package app.course.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class PptPaintDaoImpl implements PptPaintDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<PptPaint> insertionAdapter;

  public PptPaintDaoImpl(RoomDatabase database) {
this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<PptPaint>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PPTPaint` (`_id`,`size`,`color`,`mode`,`canUndo`,`canRedo`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PptPaint value) {
        // paintId goes to the _id key column; because the entity fixes it at 1, each save replaces
        // the same row.
        stmt.bindLong(1, value.getPaintId());
        stmt.bindLong(2, value.getSize());
        stmt.bindLong(3, value.getColor());
        stmt.bindLong(4, value.getMode());
        // SQLite has no boolean type, so canUndo and canRedo are stored as 1 for true and 0 for
        // false.
        final int _tmp;
        _tmp = value.isCanUndo() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isCanRedo() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
      }
    };
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PPTPaint";
        return _query;
      }
    };
  }

  /**
   * Empty: booleans are converted inline above, so no type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertPptPaint(PptPaint ptPage) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped, so endTransaction rolls back
      // and the previous settings row stays.
      insertionAdapter.insert(ptPage);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
