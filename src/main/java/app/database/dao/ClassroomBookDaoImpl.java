/*
 * Implements GroupBookDao by upserting Chapter objects into the classroom_book table. The
 * constructor builds one insertion adapter whose bind maps the nine Chapter fields by position.
 * insertAll runs the whole list through that adapter in a single transaction.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import app.data.Chapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class ClassroomBookDaoImpl implements GroupBookDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Chapter> __insertionAdapterOfBook;

  public ClassroomBookDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBook = new EntityInsertionAdapter<Chapter>(__db) {
      @Override
      public String createQuery() {
        // Placeholder positions follow this column list, from id at 1, idf at 2 and companyId at 3
        // through type at 8 and kind at 9. A conflicting row is replaced.
        return "INSERT OR REPLACE INTO `classroom_book` (`id`,`idf`,`companyId`,`companyIdf`,`name`,`author`,`coverUrl`,`type`,`kind`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Chapter value) {
        statement.bindLong(1, value.id);
        // Each String field is bound as SQL NULL when absent, instead of being passed to
        // bindString.
        if (value.idf == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.idf);
        }
        statement.bindLong(3, value.companyId);
        if (value.companyIdf == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.companyIdf);
        }
        if (value.name == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.name);
        }
        if (value.author == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.author);
        }
        if (value.coverUrl == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.coverUrl);
        }
        statement.bindLong(8, value.type);
        statement.bindLong(9, value.kind);
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<Chapter> books) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure on any element skips setTransactionSuccessful, so endTransaction discards every
      // row of the batch.
      __insertionAdapterOfBook.insert(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
