/*
 * Room DAO implementation for coupon_info. insert writes a CouponInfo through a prepared INSERT OR
 * REPLACE inside a transaction. find runs a SELECT keyed on app id and identifier and maps the
 * first row back into a CouponInfo. Both methods work on the RoomDatabase passed to the
 * constructor.
 */
package commerce;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/** Room's implementation of CouponDao over coupon_info. */
public final class CouponDaoImpl implements CouponDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<CouponInfo> __insertionAdapterOfCouponInfo;

    public CouponDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCouponInfo = new EntityInsertionAdapter<CouponInfo>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the bind indices 1 to 7 used below, so adding a
                // column means changing both together.
                return "INSERT OR REPLACE INTO `coupon_info` (`appId`,`appIdentifier`,`couponId`,`couponUserId`,`dId`,`startTime`,`endTime`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CouponInfo value) {
                stmt.bindLong(1, value.appId);
                // Each nullable String field goes through bindNull when it is null, since
                // Android's bindString rejects a null value; appId is a primitive and is always
                // bound.
                if (value.appIdentifier == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.appIdentifier);
                }
                if (value.couponId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.couponId);
                }
                if (value.couponUserId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.couponUserId);
                }
                if (value.dId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.dId);
                }
                if (value.startTime == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.startTime);
                }
                if (value.endTime == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.endTime);
                }
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(CouponInfo info) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfCouponInfo.insert(info);
            // Marks the transaction to commit; if insert throws, this line is skipped and
            // endTransaction in the finally block rolls the write back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public CouponInfo find(int appId, String appIdentifier) {
        // Uses IS rather than = so that a null appIdentifier matches rows stored with NULL; with
        // =, the comparison would be NULL and find would return null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM coupon_info WHERE appId = ? AND appIdentifier IS ?", 2);
        _statement.bindLong(1, appId);
        if (appIdentifier == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, appIdentifier);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Only the first row is read; an empty result makes moveToFirst return false, and the
            // method returns null.
            if (_cursor.moveToFirst()) {
                // The no-argument constructor fills appId and appIdentifier from AppConfig, but
                // the next two lines overwrite them with the stored values.
                final CouponInfo _result = new CouponInfo();
                _result.appId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "appId"));
                _result.appIdentifier = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "appIdentifier"));
                    _result.couponId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "couponId"));
                    _result.couponUserId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "couponUserId"));
                    _result.dId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "dId"));
                    _result.startTime = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "startTime"));
                    _result.endTime = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "endTime"));
                return _result;
            }
            return null;
        } finally {
            // Runs on success, on the null return and on an exception, so the cursor is closed and
            // the pooled statement is released every time.
            _cursor.close();
            _statement.release();
        }
    }
}
