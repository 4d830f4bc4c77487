/*
 * Implements ExamCollectDao on a Room database for the exam_collect table. insert binds the seven
 * CollectionCount fields into an INSERT OR REPLACE statement and runs it in its own transaction.
 * findByBookAndUser selects by bookId and userId and maps at most one row back into a
 * CollectionCount, or returns null.
 */
package app.course.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class ExamCollectDaoImpl implements ExamCollectDao {

    private final RoomDatabase __db;

    /**
     * The compiled INSERT OR REPLACE statement for exam_collect, reused by every insert call.
     */
    private final EntityInsertionAdapter<CollectionCount> __insertionAdapterOfCollectionCount;

    public ExamCollectDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCollectionCount = new EntityInsertionAdapter<CollectionCount>(__db) {
            @Override
            public void bind(
                    final SupportSQLiteStatement statement,
                    final CollectionCount entity) {
                // Positions 1 to 7 follow the column list in createQuery. The five int fields are
                // bound as longs, and each of the two URL strings is bound as NULL when it is
                // null.
                statement.bindLong(1, entity.bookId);
                statement.bindLong(2, entity.userId);
                statement.bindLong(3, entity.card);
                statement.bindLong(4, entity.test);
                statement.bindLong(5, entity.wrongTest);
                if (entity.testUrl == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.testUrl);
                }
                if (entity.errUrl == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.errUrl);
                }
            }

            @Override
            public String createQuery() {
                // A row that clashes with an existing key replaces the stored row instead of
                // failing the insert.
                return "INSERT OR REPLACE INTO `exam_collect` (`bookId`,`userId`,`card`,`test`,"
                        + "`wrongTest`,`testUrl`,`errUrl`) VALUES (?,?,?,?,?,?,?)";
            }
        };
    }

    /**
     * Empty, because every column is an int or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final CollectionCount collectionCount) {
        // setTransactionSuccessful() is reached only when the insert returns normally, and endTransaction() runs on either path.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A failure here skips setTransactionSuccessful, so endTransaction rolls the insert
            // back.
            __insertionAdapterOfCollectionCount.insert(collectionCount);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public CollectionCount findByBookAndUser(final int bookId, final int userId) {
        // The placeholders take bookId then userId, the same order as the parameters.
        final String _sql = "SELECT * FROM exam_collect WHERE bookId= ? AND userId = ?";
        // A pooled query with two slots; it is released in the finally block and must not be used
        // after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, bookId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, userId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are resolved by name once; a missing column throws before the row is read.
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfCard = CursorUtil.getColumnIndexOrThrow(_cursor, "card");
            final int _cursorIndexOfTest = CursorUtil.getColumnIndexOrThrow(_cursor, "test");
            final int _cursorIndexOfWrongTest = CursorUtil.getColumnIndexOrThrow(_cursor, "wrongTest");
            final int _cursorIndexOfTestUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "testUrl");
            final int _cursorIndexOfErrUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "errUrl");
            final CollectionCount _result;
            // Only the first row is read, so if several rows match, the rest are ignored. When
            // nothing matches, the method returns null rather than an empty object.
            if (_cursor.moveToFirst()) {
                final int _tmpBookId;
                _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final int _tmpCard;
                _tmpCard = _cursor.getInt(_cursorIndexOfCard);
                final int _tmpTest;
                _tmpTest = _cursor.getInt(_cursorIndexOfTest);
                final int _tmpWrongTest;
                _tmpWrongTest = _cursor.getInt(_cursorIndexOfWrongTest);
                final String _tmpTestUrl;
                if (_cursor.isNull(_cursorIndexOfTestUrl)) {
                    _tmpTestUrl = null;
                } else {
                    _tmpTestUrl = _cursor.getString(_cursorIndexOfTestUrl);
                }
                final String _tmpErrUrl;
                if (_cursor.isNull(_cursorIndexOfErrUrl)) {
                    _tmpErrUrl = null;
                } else {
                    _tmpErrUrl = _cursor.getString(_cursorIndexOfErrUrl);
                }
                // The values are passed in the same column order that insert binds them.
                _result = new CollectionCount(_tmpBookId,_tmpUserId,_tmpCard,_tmpTest,_tmpWrongTest,_tmpTestUrl,_tmpErrUrl);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query run on both the return path and the
            // throwing path.
            _cursor.close();
            _statement.release();
        }
    }
}
