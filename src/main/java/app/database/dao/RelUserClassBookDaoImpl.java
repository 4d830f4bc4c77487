/*
 * Keeps rel_user_class_book rows that record a classroomId for a user, book and book company.
 * findByKey and deleteByKey address rows by the triple (userId, bookId, bookCompanyId),
 * deleteByUser clears every row of one user, and insert uses INSERT OR REPLACE so a row clashing
 * with a stored key replaces it. Each write runs in its own transaction, with shared statements
 * acquired before and released after it, and findByKey maps at most the first matching row.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import app.data.RelUserClassBook;

public final class RelUserClassBookDaoImpl implements RelUserClassBookDao {
    private final RoomDatabase db;

    /**
     * INSERT OR REPLACE adapter binding userId, bookId, bookCompanyId and classroomId to positions
     * 1 to 4.
     */
    private final EntityInsertionAdapter<RelUserClassBook> insertionAdapter;

    /**
     * Shared DELETE of rows matching all three of userId, bookId and bookCompanyId.
     */
    private final SharedSQLiteStatement deleteByKeyStatement;

    /**
     * Shared DELETE of every row for a user, whatever the book or company.
     */
    private final SharedSQLiteStatement deleteByUserStatement;

    public RelUserClassBookDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<RelUserClassBook>(database) {
                            @Override
            public void bind(SupportSQLiteStatement stmt, RelUserClassBook value) {
                // Bind order must match the column list in createQuery(); classroomId is last.
                stmt.bindLong(1, value.userId);
                stmt.bindLong(2, value.bookId);
                stmt.bindLong(3, value.bookCompanyId);
                stmt.bindLong(4, value.classroomId);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `rel_user_class_book` (`userId`,`bookId`,`bookCompanyId`,`classroomId`) VALUES (?,?,?,?)";
            }
        };
        this.deleteByKeyStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM rel_user_class_book WHERE userId = ? AND bookId = ? AND bookCompanyId = ?";
                return query;
            }
        };
        this.deleteByUserStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM rel_user_class_book WHERE userId = ?";
                return query;
            }
        };
    }

    /**
     * Empty list: no type converters are needed for these integer columns.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(RelUserClassBook relation) {
        // Throws IllegalStateException if called from a suspending transaction context, before the
        // transaction opens.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // setTransactionSuccessful() is reached only after a successful insert; endTransaction() runs in finally either way.
            this.insertionAdapter.insert(relation);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public RelUserClassBook findByKey(int userId, int bookId, int bookCompanyId) {
        // Three bind slots, filled 1 to 3 with userId, bookId and bookCompanyId; swapping two
        // arguments at the call site silently finds another row or none.
        final String _sql = "SELECT * FROM rel_user_class_book WHERE userId = ? AND bookId = ? AND bookCompanyId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, bookId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, bookCompanyId);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorColumnIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorColumnIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorColumnIndexOfBookCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCompanyId");
            final int _cursorColumnIndexOfClassroomId = CursorUtil.getColumnIndexOrThrow(_cursor, "classroomId");
            final RelUserClassBook _result;
            // Only the first match is mapped; with no stored row for the triple, as in
            // findByKey(4, 10, 2) on an empty table, the result is null.
            if (_cursor.moveToFirst()) {
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorColumnIndexOfUserId);
                final int _tmpBookId;
                _tmpBookId = _cursor.getInt(_cursorColumnIndexOfBookId);
                final int _tmpBookCompanyId;
                _tmpBookCompanyId = _cursor.getInt(_cursorColumnIndexOfBookCompanyId);
                final int _tmpClassroomId;
                _tmpClassroomId = _cursor.getInt(_cursorColumnIndexOfClassroomId);
                // Constructor order is userId, bookId, bookCompanyId, classroomId, the same order
                // the insert adapter binds.
                _result = new RelUserClassBook(_tmpUserId,_tmpBookId,_tmpBookCompanyId,_tmpClassroomId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByUser(int userId) {
        this.db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after endTransaction(), so the
        // shared statement is returned even on failure.
        SupportSQLiteStatement _stmt = this.deleteByUserStatement.acquire();
        // A user with no rows is not an error: the delete just affects nothing.
        _stmt.bindLong(1, userId);
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteByUserStatement.release(_stmt);
        }
    }

    @Override
    public void deleteByKey(int userId, int bookId, int bookCompanyId) {
        this.db.assertNotSuspendingTransaction();
        // Borrowed and returned around the transaction in the same order as in deleteByUser.
        SupportSQLiteStatement _stmt = this.deleteByKeyStatement.acquire();
        _stmt.bindLong(1, userId);
        _stmt.bindLong(2, bookId);
        // All three values must match, so a row of the same user and book under another company is
        // kept.
        _stmt.bindLong(3, bookCompanyId);
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteByKeyStatement.release(_stmt);
        }
    }
}
