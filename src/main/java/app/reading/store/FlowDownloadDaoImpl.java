/*
 * Implements FlowDownloadDao with Room's low-level API over the flow_download table. The
 * constructor builds an insert adapter and a shared delete statement once, and the methods reuse
 * them against the same RoomDatabase. Every method first asserts it is off the main thread, and
 * insert and clear run in a transaction that commits only if the statement completes.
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

public final class FlowDownloadDaoImpl implements FlowDownloadDao {
    private final RoomDatabase db;
    /**
     * Binds a FlowDownload to the INSERT from createQuery; bind positions 1 to 13 must follow that
     * column list exactly, or values land in the wrong columns.
     */
    private final EntityInsertionAdapter<FlowDownload> insertionAdapter;
    private final SharedSQLiteStatement clearStatement;

    public FlowDownloadDaoImpl(RoomDatabase database) {
        db = database;
        insertionAdapter = new EntityInsertionAdapter<FlowDownload>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, FlowDownload record) {
                // Position 1 feeds nullif(?, 0), so an id of 0 is stored as NULL in _id, while a
                // nonzero id goes in as given and, under OR REPLACE, replaces any row it collides
                // with on a unique key.
                statement.bindLong(1, record.id);
                String openAppId = record.openAppId;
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
                statement.bindLong(7, record.targetCompanyId);
                statement.bindLong(8, record.bookId);
                statement.bindLong(9, record.bookFileType);
                statement.bindLong(10, record.bookFileSize);
                statement.bindLong(11, record.bookMediaId);
                statement.bindLong(12, record.bookItemType);
                statement.bindLong(13, record.flowLogType);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `flow_download`"
                        + " (`_id`,`openAppId`,`userId`,`userType`,`oldVerName`,`actTime`,`targetCompanyId`,`bookId`,`bookFileType`,`bookFileSize`,`bookMediaId`,`bookItemType`,`flowLogType`)"
                        + " VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Compiled once and shared; acquiring and releasing it around each use lets the same
        // statement serve every call to clear.
        clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM flow_download";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void clear() {
        db.assertNotMainThread();
        // The statement is acquired before the transaction and released in finally, so it goes
        // back even if the delete throws.
        SupportSQLiteStatement stmt = clearStatement.acquire();
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            // Marking success before endTransaction commits the delete; if executeUpdateDelete
            // throws, this line is skipped and endTransaction rolls back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            clearStatement.release(stmt);
        }
    }

    @Override
    public void insert(FlowDownload record) {
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            // The adapter binds the record and executes the INSERT inside this transaction, which
            // commits only when setTransactionSuccessful is reached.
            insertionAdapter.insert(record);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<BookFileSizeStat> getFlowStatsBefore(long endTime) {
        // Keeps rows with actTime strictly before endTime and groups them by bookId, userId and
        // flowLogType; size is the group's sum, and the other columns come from one row SQLite
        // picks in the group. Example: sizes 100 and 250 at actTime 10 and 20 give size 100 for
        // endTime 20, and 350 for endTime 21.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT *, SUM(bookFileSize) AS size FROM flow_download WHERE actTime < ? GROUP BY bookId, userId, flowLogType",
                1);
        query.bindLong(1, endTime);
        db.assertNotMainThread();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            int colId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int colOpenAppId = CursorUtil.getColumnIndexOrThrow(cursor, "openAppId");
            int colUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int colUserType = CursorUtil.getColumnIndexOrThrow(cursor, "userType");
            int colOldVerName = CursorUtil.getColumnIndexOrThrow(cursor, "oldVerName");
            int colActTime = CursorUtil.getColumnIndexOrThrow(cursor, "actTime");
            int colTargetCompanyId = CursorUtil.getColumnIndexOrThrow(cursor, "targetCompanyId");
            int colBookId = CursorUtil.getColumnIndexOrThrow(cursor, "bookId");
            int colBookFileType = CursorUtil.getColumnIndexOrThrow(cursor, "bookFileType");
            int colBookFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "bookFileSize");
            int colBookMediaId = CursorUtil.getColumnIndexOrThrow(cursor, "bookMediaId");
            int colBookItemType = CursorUtil.getColumnIndexOrThrow(cursor, "bookItemType");
            int colFlowLogType = CursorUtil.getColumnIndexOrThrow(cursor, "flowLogType");
            int colSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            List<BookFileSizeStat> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String openAppId = cursor.isNull(colOpenAppId) ? null : cursor.getString(colOpenAppId);
                int userId = cursor.getInt(colUserId);
                int userType = cursor.getInt(colUserType);
                String oldVerName = cursor.isNull(colOldVerName) ? null : cursor.getString(colOldVerName);
                long actTime = cursor.getLong(colActTime);
                int targetCompanyId = cursor.getInt(colTargetCompanyId);
                int bookId = cursor.getInt(colBookId);
                int bookFileType = cursor.getInt(colBookFileType);
                long bookFileSize = cursor.getLong(colBookFileSize);
                int bookMediaId = cursor.getInt(colBookMediaId);
                int bookItemType = cursor.getInt(colBookItemType);
                int flowLogType = cursor.getInt(colFlowLogType);
                long size = cursor.getLong(colSize);
                // BookFileSizeStat stores size, the group total, in its bookFileSize field, so the
                // row's own bookFileSize value does not carry over.
                BookFileSizeStat item = new BookFileSizeStat(
                        openAppId, userId, userType, oldVerName, actTime, targetCompanyId, bookId,
                        bookFileType, bookFileSize, bookMediaId, bookItemType, flowLogType, size);
                // The constructor takes no id, so the _id of the row chosen for the group is set
                // afterward.
                item.id = cursor.getInt(colId);
                result.add(item);
            }
            return result;
        } finally {
            // Closing the cursor and releasing the pooled query in finally runs even when a column
            // lookup throws.
            cursor.close();
            query.release();
        }
    }
}
