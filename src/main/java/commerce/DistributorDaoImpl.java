/*
 * Follows the same pattern as CouponDaoImpl, for distributor_info. insert binds appId,
 * appIdentifier, distributorId and promotionId into an INSERT OR REPLACE run in a transaction.
 * find looks the row up by app id and identifier and maps it into a DistributorInfo.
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

/** Room's implementation of DistributorDao over distributor_info. */
public final class DistributorDaoImpl implements DistributorDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<DistributorInfo> __insertionAdapterOfDistributorInfo;

    public DistributorDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDistributorInfo = new EntityInsertionAdapter<DistributorInfo>(__db) {
            @Override
            public String createQuery() {
                // Four columns, bound at positions 1 to 4 in bind; this list and the binds must
                // stay in step.
                return "INSERT OR REPLACE INTO `distributor_info` (`appId`,`appIdentifier`,`distributorId`,`promotionId`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DistributorInfo value) {
                stmt.bindLong(1, value.appId);
                if (value.appIdentifier == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.appIdentifier);
                }
                // A null distributorId is stored as NULL and read back as null, so
                // DistributorInfo.isValid returns false for it.
                if (value.distributorId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.distributorId);
                }
                if (value.promotionId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.promotionId);
                }
            }
        };
    }

    /**
     * No converters are needed, because all four columns are int or String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(DistributorInfo info) {
        __db.assertNotSuspendingTransaction();
        // The transaction is begun and ended around the single insert, so a thrown error leaves no
        // partial write; success is set only after insert returns.
        __db.beginTransaction();
        try {
            __insertionAdapterOfDistributorInfo.insert(info);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public DistributorInfo find(int appId, String appIdentifier) {
        // IS makes a null appIdentifier match a NULL column, where = would match nothing.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM distributor_info WHERE appId = ? AND appIdentifier IS ?", 2);
        _statement.bindLong(1, appId);
        if (appIdentifier == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, appIdentifier);
        }
        __db.assertNotSuspendingTransaction();
        // Passes false to skip copying the cursor and null for no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            if (_cursor.moveToFirst()) {
                // Any values AppConfig put in through the constructor are replaced by the row's
                // own appId and appIdentifier.
                final DistributorInfo _result = new DistributorInfo();
                _result.appId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "appId"));
                _result.appIdentifier = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "appIdentifier"));
                    _result.distributorId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "distributorId"));
                    _result.promotionId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "promotionId"));
                return _result;
            }
            return null;
        } finally {
            // Closing the cursor and then releasing the statement frees both even when reading a
            // column throws.
            _cursor.close();
            _statement.release();
        }
    }
}
