/*
 * Reads and writes one member's last fetch time per record type in the org_record table through
 * Room. find runs a bound select and maps the first row, or returns null when none matches; insert
 * runs the shared insertion adapter inside a transaction, and its INSERT OR REPLACE lets a row
 * that clashes with a stored key replace it.
 */
package app.records;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.OrgMemberRecord;

import java.util.Collections;
import java.util.List;

/** Room's implementation of OrgRecordDao over org_record; a new record replaces the old one. */
public final class OrgRecordDaoImpl implements OrgRecordDao {
    /**
     * Every query and transaction of this DAO goes through this database.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused for every insert.
     */
    private final EntityInsertionAdapter<OrgMemberRecord> __insertionAdapterOfOrgMemberRecord;

    public OrgRecordDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfOrgMemberRecord = new EntityInsertionAdapter<OrgMemberRecord>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `org_record` (`memberId`,`type`,`time`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OrgMemberRecord value) {
                // Bind indexes start at 1 and follow the column order in the INSERT text:
                // memberId, type, time.
                stmt.bindLong(1, value.memberId);
                stmt.bindLong(2, value.type);
                stmt.bindLong(3, value.time);
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public OrgMemberRecord find(int memberId, int type) {
        // Taken from Room's statement pool with two argument slots; released in the finally below
        // so the pool gets it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM org_record WHERE memberId = ? AND type = ?", 2);
        _statement.bindLong(1, memberId);
        _statement.bindLong(2, type);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Only the first row is read; any further matching rows are ignored.
            if (_cursor.moveToFirst()) {
                // Columns are found by name, so table column order does not matter; the
                // constructor takes type, time, memberId in that order, unlike the table.
                return new OrgMemberRecord(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "type")),
                        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "time")),
                        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "memberId")));
            }
            return null;
        } finally {
            // Cursor and statement are freed on every path, including the early returns and any
            // exception.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(OrgMemberRecord record) {
        __db.assertNotSuspendingTransaction();
        // The insert runs in its own transaction; if setTransactionSuccessful is not reached,
        // endTransaction rolls it back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfOrgMemberRecord.insert(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
