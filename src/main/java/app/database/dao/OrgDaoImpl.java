/*
 * Maps OrgBean objects to and from the OrgBean table with Room, with every lookup and delete
 * scoped by memberId. insertAll writes a whole list in one transaction, getOrgsByMember and
 * getEnabledOrgByMember share the same column-by-column row mapping, and deleteByMember removes a
 * member's rows through a reused statement. The _id key is bound through nullif(?, 0), and reads
 * set _id after construction because the OrgBean constructor does not take it. Each read closes
 * its cursor and releases its pooled query in finally, and each write runs in its own transaction.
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

import com.bravano.vvportal.datasource.bean.OrgBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OrgDaoImpl implements OrgDao {
    /**
     * Database used to compile statements, run queries and open the transaction around each write.
     */
    private final RoomDatabase db;

    /**
     * Writes OrgBean rows with INSERT OR REPLACE: a row whose key clashes with a stored row
     * replaces that row in full.
     */
    private final EntityInsertionAdapter<OrgBean> insertionAdapter;

    /**
     * Reusable DELETE keyed by memberId, shared between calls through acquire() and release().
     */
    private final SharedSQLiteStatement deleteByMemberStatement;

    public OrgDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<OrgBean>(database) {
                            @Override
            public void bind(SupportSQLiteStatement stmt, OrgBean value) {
                // Position 1 passes through nullif(?, 0) in createQuery(), so an _id of 0 is
                // stored as NULL, which an integer primary key fills with a new row id; a nonzero
                // _id such as 7 targets row 7 and, under OR REPLACE, overwrites it.
                stmt.bindLong(1, value.get_id());
                stmt.bindLong(2, value.getOrgId());
                // A null string is bound with bindNull, because bindString rejects null with
                // IllegalArgumentException.
                if (value.getOrgIdf() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getOrgIdf());
                }
                if (value.getOrgName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getOrgName());
                }
                // Int getters cannot return null, so they are bound directly with no null branch.
                stmt.bindLong(5, value.getEnterpriseId());
                stmt.bindLong(6, value.getPageId());
                if (value.getTabName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTabName());
                }
                if (value.getTabImage() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getTabImage());
                }
                if (value.getTabSelectedImage() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTabSelectedImage());
                }
                if (value.getDepartmentStr() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getDepartmentStr());
                }
                if (value.getOrgLogo() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getOrgLogo());
                }
                // Positions 12 to 14 bind isShow, memberId and enable in that order, matching the
                // column list; the constructor used on reads takes memberId, enable, isShow
                // instead, so the two orders must not be mixed up.
                stmt.bindLong(12, value.getIsShow());
                stmt.bindLong(13, value.getMemberId());
                stmt.bindLong(14, value.getEnable());
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `OrgBean` (`_id`,`orgId`,`orgIdf`,`orgName`,`enterpriseId`,`pageId`,`tabName`,`tabImage`,`tabSelectedImage`,`departmentStr`,`orgLogo`,`isShow`,`memberId`,`enable`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteByMemberStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every org of the member, enabled or not.
                String query = "DELETE FROM OrgBean WHERE memberId=?";
                return query;
            }
        };
    }

    /**
     * Empty list: no type converters are needed for the OrgBean columns.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(List<OrgBean> orgs) {
        // Throws IllegalStateException if called from a suspending transaction context, before any
        // transaction is opened.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        // The try/finally makes endTransaction() always run. setTransactionSuccessful() is reached only when the whole list was
        // inserted without throwing, so a failure partway leaves setTransactionSuccessful() uncalled.
        try {
            this.insertionAdapter.insert(orgs);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public List<OrgBean> getOrgsByMember(int memberId) {
        // Returns every org of the member in cursor order; a member with no rows gets an empty
        // list, not null.
        final String _sql = "SELECT * FROM OrgBean WHERE memberId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, memberId);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // All fourteen column indexes are looked up once by name before the loop, so mapping
            // does not rely on SELECT * column order, and a missing column throws
            // IllegalArgumentException.
            final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
            final int _cursorIndexOfOrgIdf = CursorUtil.getColumnIndexOrThrow(_cursor, "orgIdf");
            final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
            final int _cursorIndexOfEnterpriseId = CursorUtil.getColumnIndexOrThrow(_cursor, "enterpriseId");
            final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
            final int _cursorIndexOfTabName = CursorUtil.getColumnIndexOrThrow(_cursor, "tabName");
            final int _cursorIndexOfTabImage = CursorUtil.getColumnIndexOrThrow(_cursor, "tabImage");
            final int _cursorIndexOfTabSelectedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "tabSelectedImage");
            final int _cursorIndexOfDepartmentStr = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentStr");
            final int _cursorIndexOfOrgLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "orgLogo");
            final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isShow");
            final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
            final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
            // Pre-sized to the row count so the list does not have to grow while rows are added.
            final List<OrgBean> _result = new ArrayList<OrgBean>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext() reads every row including
            // the first; zero rows leave the list empty.
            while (_cursor.moveToNext()) {
                final OrgBean _item;
                final int _tmpOrgId;
                _tmpOrgId = _cursor.getInt(_cursorIndexOfOrgId);
                final String _tmpOrgIdf;
                // isNull is checked first so a NULL column is mapped to a Java null explicitly,
                // matching the bindNull branches in the insert adapter.
                if (_cursor.isNull(_cursorIndexOfOrgIdf)) {
                    _tmpOrgIdf = null;
                } else {
                    _tmpOrgIdf = _cursor.getString(_cursorIndexOfOrgIdf);
                }
                final String _tmpOrgName;
                if (_cursor.isNull(_cursorIndexOfOrgName)) {
                    _tmpOrgName = null;
                } else {
                    _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
                }
                final int _tmpEnterpriseId;
                _tmpEnterpriseId = _cursor.getInt(_cursorIndexOfEnterpriseId);
                final int _tmpPageId;
                _tmpPageId = _cursor.getInt(_cursorIndexOfPageId);
                final String _tmpTabName;
                if (_cursor.isNull(_cursorIndexOfTabName)) {
                    _tmpTabName = null;
                } else {
                    _tmpTabName = _cursor.getString(_cursorIndexOfTabName);
                }
                final String _tmpTabImage;
                if (_cursor.isNull(_cursorIndexOfTabImage)) {
                    _tmpTabImage = null;
                } else {
                    _tmpTabImage = _cursor.getString(_cursorIndexOfTabImage);
                }
                final String _tmpTabSelectedImage;
                if (_cursor.isNull(_cursorIndexOfTabSelectedImage)) {
                    _tmpTabSelectedImage = null;
                } else {
                    _tmpTabSelectedImage = _cursor.getString(_cursorIndexOfTabSelectedImage);
                }
                final String _tmpDepartmentStr;
                if (_cursor.isNull(_cursorIndexOfDepartmentStr)) {
                    _tmpDepartmentStr = null;
                } else {
                    _tmpDepartmentStr = _cursor.getString(_cursorIndexOfDepartmentStr);
                }
                final String _tmpOrgLogo;
                if (_cursor.isNull(_cursorIndexOfOrgLogo)) {
                    _tmpOrgLogo = null;
                } else {
                    _tmpOrgLogo = _cursor.getString(_cursorIndexOfOrgLogo);
                }
                final int _tmpIsShow;
                _tmpIsShow = _cursor.getInt(_cursorIndexOfIsShow);
                final int _tmpMemberId;
                _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
                final int _tmpEnable;
                _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
                // Constructor order differs from the table: memberId, enable and isShow come last
                // in that order, and _id is not an argument.
                _item = new OrgBean(_tmpOrgId,_tmpOrgIdf,_tmpOrgName,_tmpEnterpriseId,_tmpPageId,_tmpTabName,_tmpTabImage,_tmpTabSelectedImage,_tmpDepartmentStr,_tmpOrgLogo,_tmpMemberId,_tmpEnable,_tmpIsShow);
                final int _tmp;
                // _id is read and set after construction so the returned bean carries its row key,
                // which insertAll binds back through nullif when the bean is written again.
                _tmp = _cursor.getInt(_cursorIndexOf_id);
                _item.set_id(_tmp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public OrgBean getEnabledOrgByMember(int memberId) {
        // Filters on memberId and enable=1. If several rows match, only the first SQLite returns
        // is mapped; for example member 3 with one row at enable 0 and one at enable 1 gets the
        // enable 1 row.
        final String _sql = "SELECT * FROM OrgBean WHERE memberId=? AND enable=1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, memberId);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
            final int _cursorIndexOfOrgIdf = CursorUtil.getColumnIndexOrThrow(_cursor, "orgIdf");
            final int _cursorIndexOfOrgName = CursorUtil.getColumnIndexOrThrow(_cursor, "orgName");
            final int _cursorIndexOfEnterpriseId = CursorUtil.getColumnIndexOrThrow(_cursor, "enterpriseId");
            final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
            final int _cursorIndexOfTabName = CursorUtil.getColumnIndexOrThrow(_cursor, "tabName");
            final int _cursorIndexOfTabImage = CursorUtil.getColumnIndexOrThrow(_cursor, "tabImage");
            final int _cursorIndexOfTabSelectedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "tabSelectedImage");
            final int _cursorIndexOfDepartmentStr = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentStr");
            final int _cursorIndexOfOrgLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "orgLogo");
            final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isShow");
            final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
            final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
            final OrgBean _result;
            // moveToFirst() returns false on an empty result, which leads to the null branch
            // below.
            if (_cursor.moveToFirst()) {
                final int _tmpOrgId;
                _tmpOrgId = _cursor.getInt(_cursorIndexOfOrgId);
                final String _tmpOrgIdf;
                if (_cursor.isNull(_cursorIndexOfOrgIdf)) {
                    _tmpOrgIdf = null;
                } else {
                    _tmpOrgIdf = _cursor.getString(_cursorIndexOfOrgIdf);
                }
                final String _tmpOrgName;
                if (_cursor.isNull(_cursorIndexOfOrgName)) {
                    _tmpOrgName = null;
                } else {
                    _tmpOrgName = _cursor.getString(_cursorIndexOfOrgName);
                }
                final int _tmpEnterpriseId;
                _tmpEnterpriseId = _cursor.getInt(_cursorIndexOfEnterpriseId);
                final int _tmpPageId;
                _tmpPageId = _cursor.getInt(_cursorIndexOfPageId);
                final String _tmpTabName;
                if (_cursor.isNull(_cursorIndexOfTabName)) {
                    _tmpTabName = null;
                } else {
                    _tmpTabName = _cursor.getString(_cursorIndexOfTabName);
                }
                final String _tmpTabImage;
                if (_cursor.isNull(_cursorIndexOfTabImage)) {
                    _tmpTabImage = null;
                } else {
                    _tmpTabImage = _cursor.getString(_cursorIndexOfTabImage);
                }
                final String _tmpTabSelectedImage;
                if (_cursor.isNull(_cursorIndexOfTabSelectedImage)) {
                    _tmpTabSelectedImage = null;
                } else {
                    _tmpTabSelectedImage = _cursor.getString(_cursorIndexOfTabSelectedImage);
                }
                final String _tmpDepartmentStr;
                if (_cursor.isNull(_cursorIndexOfDepartmentStr)) {
                    _tmpDepartmentStr = null;
                } else {
                    _tmpDepartmentStr = _cursor.getString(_cursorIndexOfDepartmentStr);
                }
                final String _tmpOrgLogo;
                if (_cursor.isNull(_cursorIndexOfOrgLogo)) {
                    _tmpOrgLogo = null;
                } else {
                    _tmpOrgLogo = _cursor.getString(_cursorIndexOfOrgLogo);
                }
                final int _tmpIsShow;
                _tmpIsShow = _cursor.getInt(_cursorIndexOfIsShow);
                final int _tmpMemberId;
                _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
                final int _tmpEnable;
                _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
                // Same argument order as in getOrgsByMember; the two mappings must be changed
                // together when OrgBean's constructor changes.
                _result = new OrgBean(_tmpOrgId,_tmpOrgIdf,_tmpOrgName,_tmpEnterpriseId,_tmpPageId,_tmpTabName,_tmpTabImage,_tmpTabSelectedImage,_tmpDepartmentStr,_tmpOrgLogo,_tmpMemberId,_tmpEnable,_tmpIsShow);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOf_id);
                _result.set_id(_tmp);
            } else {
                // No enabled org for the member gives null, so callers must check before use.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByMember(int memberId) {
        this.db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after endTransaction(), so the
        // shared statement is returned even if the delete fails.
        SupportSQLiteStatement _stmt = this.deleteByMemberStatement.acquire();
        // A member with no rows is not an error: the delete just affects nothing.
        _stmt.bindLong(1, memberId);
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteByMemberStatement.release(_stmt);
        }
    }
}
