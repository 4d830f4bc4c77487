/*
 * Keeps rel_book_ad rows linking an ad id to a (bookId, bookCId) pair. Inserts use INSERT OR
 * IGNORE, so a row that breaks a uniqueness rule is skipped without error and the stored row kept;
 * delete and getBookAdIds both select on the same two columns. Each write runs in its own
 * transaction, and the read returns only the bookADId column.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.RelBookAd;

public final class RelBookAdDaoImpl implements RelBookAdDao {
    /**
     * Database that compiles the statements and wraps each write in a transaction.
     */
    private final RoomDatabase db;

    private final EntityInsertionAdapter<RelBookAd> insertionAdapter;

    /**
     * Shared DELETE of every link for one (bookId, bookCId) pair, reused through acquire() and
     * release().
     */
    private final SharedSQLiteStatement deleteStatement;

    public RelBookAdDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<RelBookAd>(database) {
                            @Override
            public void bind(SupportSQLiteStatement stmt, RelBookAd value) {
                // Positions 1 to 3 hold bookADId, bookId and bookCId, the same order as the INSERT
                // column list.
                stmt.bindLong(1, value.getBookADId());
                stmt.bindLong(2, value.getBookId());
                stmt.bindLong(3, value.getBookCId());
            }

            @Override
            public String createQuery() {
                // OR IGNORE means inserting a link that conflicts with a stored row leaves the
                // stored row untouched and does not throw.
                return "INSERT OR IGNORE INTO `rel_book_ad` (`bookADId`,`bookId`,`bookCId`) VALUES (?,?,?)";
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM rel_book_ad WHERE bookId=? AND bookCId=?";
                return query;
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void delete(int bookId, int bookCId) {
        this.db.assertNotSuspendingTransaction();
        // Taken before the transaction and given back after endTransaction() in finally, even when
        // the delete fails.
        SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
        _stmt.bindLong(1, bookId);
        // Both values must match; rows of the same bookId under another bookCId are kept.
        _stmt.bindLong(2, bookCId);
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteStatement.release(_stmt);
        }
    }

    @Override
    public List<Integer> getBookAdIds(int bookId, int bookCId) {
        // Selects only bookADId, so the cursor has a single column at index 0.
        final String _sql = "SELECT bookADId FROM rel_book_ad WHERE bookId=? AND bookCId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, bookId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, bookCId);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Pre-sized to the row count; no matching rows give an empty list.
            final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Integer _item;
                // A NULL value is added as a null Integer, so stored ids 4 and NULL give [4,
                // null], and callers that unbox must allow for it.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getInt(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertAll(List<RelBookAd> relBookAds) {
        // Throws IllegalStateException when called from a suspending transaction context, before
        // beginTransaction() runs.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // setTransactionSuccessful() is reached only when every item was processed; endTransaction() runs either way.
            this.insertionAdapter.insert(relBookAds);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
