/*
 * Implements WakeSleepDao with Room's low-level API over the first_wake_sleep table, storing and
 * reading back WakeSleepRecord rows. The constructor builds an insert adapter and a shared delete
 * statement once, and insert, getAll and deleteAll reuse them against the same RoomDatabase. Each
 * method asserts it is off the main thread, and the two writes run in transactions that commit
 * only when the statement completes.
 */
package app.reading.store;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class WakeSleepDaoImpl2 implements WakeSleepDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<WakeSleepRecord> insertionAdapter;
    private final SharedSQLiteStatement clearStatement;

    public WakeSleepDaoImpl2(RoomDatabase database) {
        db = database;
        // Binds a WakeSleepRecord to positions 1 to 7, which must follow the column list in
        // createQuery.
        insertionAdapter = new EntityInsertionAdapter<WakeSleepRecord>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, WakeSleepRecord record) {
                // nullif(?, 0) turns an id of 0 into NULL for _id; a nonzero id is kept and, under
                // OR REPLACE, replaces a row it collides with on a unique key.
                statement.bindLong(1, record.id);
                String openAppId = record.openAppId;
                // Nullable strings use bindNull because bindString does not accept null.
                if (openAppId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, openAppId);
                }
                statement.bindLong(3, record.userId);
                statement.bindLong(4, record.userType);
                String oldVerName = record.oldVerName;
                if (oldVerName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, oldVerName);
                }
                statement.bindLong(6, record.actTime);
                // The record's openOrClose field is stored in the column of the same name.
                statement.bindLong(7, record.openOrClose);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `first_wake_sleep`"
                        + " (`_id`,`openAppId`,`userId`,`userType`,`oldVerName`,`actTime`,`openOrClose`)"
                        + " VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }
        };
        // A single compiled DELETE that deleteAll acquires and releases on each call.
        clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM first_wake_sleep";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteAll() {
        db.assertNotMainThread();
        // Acquired before beginTransaction and released in finally, so it is returned even when
        // the delete throws.
        SupportSQLiteStatement stmt = clearStatement.acquire();
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            // Only reached when the delete succeeds; otherwise endTransaction rolls it back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            clearStatement.release(stmt);
        }
    }

    @Override
    public List<WakeSleepRecord> getAll() {
        // Reads every row with no filter or ordering.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM first_wake_sleep", 0);
        db.assertNotMainThread();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            int colId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int colOpenAppId = CursorUtil.getColumnIndexOrThrow(cursor, "openAppId");
            int colUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int colUserType = CursorUtil.getColumnIndexOrThrow(cursor, "userType");
            int colOldVerName = CursorUtil.getColumnIndexOrThrow(cursor, "oldVerName");
            int colActTime = CursorUtil.getColumnIndexOrThrow(cursor, "actTime");
            // The openOrClose column index; its value is read as an int and passed as the last
            // constructor argument.
            int colNtk = CursorUtil.getColumnIndexOrThrow(cursor, "openOrClose");
            List<WakeSleepRecord> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String openAppId = cursor.isNull(colOpenAppId) ? null : cursor.getString(colOpenAppId);
                int userId = cursor.getInt(colUserId);
                int userType = cursor.getInt(colUserType);
                String oldVerName = cursor.isNull(colOldVerName) ? null : cursor.getString(colOldVerName);
                long actTime = cursor.getLong(colActTime);
                int ntk = cursor.getInt(colNtk);
                WakeSleepRecord item = new WakeSleepRecord(openAppId, userId, userType, oldVerName, actTime, ntk);
                // The constructor takes no id, so _id is copied in after construction.
                item.id = cursor.getInt(colId);
                result.add(item);
            }
            return result;
        } finally {
            // Closing the cursor and releasing the pooled query happen in finally, even if a
            // column lookup throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insert(WakeSleepRecord record) {
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            // The adapter binds and executes the INSERT inside this transaction, which commits
            // only when setTransactionSuccessful is reached.
            insertionAdapter.insert(record);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
