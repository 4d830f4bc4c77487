/*
 * Stores and reads DictFavBean rows through a RoomDatabase. The constructor prepares one
 * insert-or-replace adapter and two reusable DELETE statements. Each interface method either runs
 * one of these inside its own transaction, or compiles a SELECT, walks the cursor and rebuilds
 * beans from it. The only state is the database handle and those three prepared objects, which are
 * created once and shared by every call. Reads pass the eleven string columns to the bean
 * constructor, then copy XId and favTime in through setters.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.bravano.vvportal.dict.main.data.bean.DictFavBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements DictFavDao against the DictFavBean table. Every write runs between beginTransaction
 * and endTransaction, so a statement that throws never reaches setTransactionSuccessful and its
 * change is rolled back.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DictFavDaoImpl implements DictFavDao {
  // Database used by every query and transaction here; it is supplied by the caller and never
  // replaced.
  private final RoomDatabase __db;

  // Writes one bean per call with INSERT OR REPLACE, so a row clashing on a unique key is removed
  // and the new one written in its place.
  private final EntityInsertionAdapter<DictFavBean> __insertionAdapterOfDictFavBean;

  // Compiled DELETE keyed on paramEId, reused across calls; each use must acquire it, bind the
  // argument and release it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByParamEId;

  // Compiled DELETE with no WHERE clause, which empties the whole table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DictFavDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDictFavBean = new EntityInsertionAdapter<DictFavBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound XId of 0 into NULL, so a bean whose XId is still 0 is not
        // written with id 0. A nonzero XId such as 7 is written as 7 unchanged.
        return "INSERT OR REPLACE INTO `DictFavBean` (`XId`,`modeName`,`paramEId`,`paramType`,`paramHwArr`,`paramNameArr`,`paramXmlPath`,`paramTxt1`,`paramTxt2`,`paramTxt3`,`prmCollectionId`,`prmCollectionXmlTree`,`favTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binding positions 1 to 13 follow the column order in createQuery; changing one side alone
      // would store values in the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, DictFavBean value) {
        stmt.bindLong(1, value.getXId());
        // Each string field is checked first because a null must go through bindNull rather than
        // bindString.
        if (value.getModeName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getModeName());
        }
        if (value.getParamEId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getParamEId());
        }
        if (value.getParamType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParamType());
        }
        if (value.getParamHwArr() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getParamHwArr());
        }
        if (value.getParamNameArr() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getParamNameArr());
        }
        if (value.getParamXmlPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getParamXmlPath());
        }
        if (value.getParamTxt1() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getParamTxt1());
        }
        if (value.getParamTxt2() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getParamTxt2());
        }
        if (value.getParamTxt3() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getParamTxt3());
        }
        if (value.getPrmCollectionId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPrmCollectionId());
        }
        if (value.getPrmCollectionXmlTree() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPrmCollectionXmlTree());
        }
        // favTime is a primitive and is bound directly, with no null check.
        stmt.bindLong(13, value.getFavTime());
      }
    };
    // Returning the SQL from createQuery lets the statement be compiled once and reused by later
    // deleteByParamEId calls.
    this.__preparedStmtOfDeleteByParamEId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DictFavBean WHERE paramEId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DictFavBean";
        return _query;
      }
    };
  }

  // Reports that no type converters are needed, since every column here is a string or a number
  // bound directly.
  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrowed from the shared statement and handed back in the finally block, so the next
    // deleteAll can reuse it even if this one throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    // the update runs between beginTransaction() and endTransaction(); setTransactionSuccessful() is reached only when it did not throw
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<DictFavBean> getAll() {
    // SQLite matches table names without regard to case, so DICTFAVBEAN reads the same table the
    // insert writes. There is no ORDER BY, so row order is whatever SQLite yields.
    final String _sql = "SELECT * FROM DICTFAVBEAN";
    // Zero bound arguments; the pooled query object is returned by release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query directly against __db with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once, before the loop; getColumnIndexOrThrow throws if any
      // of these thirteen names is missing, so a schema mismatch fails here before any bean is
      // built.
      final int _cursorIndexOfXId = CursorUtil.getColumnIndexOrThrow(_cursor, "XId");
      final int _cursorIndexOfModeName = CursorUtil.getColumnIndexOrThrow(_cursor, "modeName");
      final int _cursorIndexOfParamEId = CursorUtil.getColumnIndexOrThrow(_cursor, "paramEId");
      final int _cursorIndexOfParamType = CursorUtil.getColumnIndexOrThrow(_cursor, "paramType");
      final int _cursorIndexOfParamHwArr = CursorUtil.getColumnIndexOrThrow(_cursor, "paramHwArr");
      final int _cursorIndexOfParamNameArr = CursorUtil.getColumnIndexOrThrow(_cursor, "paramNameArr");
      final int _cursorIndexOfParamXmlPath = CursorUtil.getColumnIndexOrThrow(_cursor, "paramXmlPath");
      final int _cursorIndexOfParamTxt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "paramTxt1");
      final int _cursorIndexOfParamTxt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "paramTxt2");
      final int _cursorIndexOfParamTxt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "paramTxt3");
      final int _cursorIndexOfPrmCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "prmCollectionId");
      final int _cursorIndexOfPrmCollectionXmlTree = CursorUtil.getColumnIndexOrThrow(_cursor, "prmCollectionXmlTree");
      final int _cursorIndexOfFavTime = CursorUtil.getColumnIndexOrThrow(_cursor, "favTime");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<DictFavBean> _result = new ArrayList<DictFavBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DictFavBean _item;
        final String _tmpModeName;
        // A NULL column becomes a null field, and getString is called only for non-NULL values.
        if (_cursor.isNull(_cursorIndexOfModeName)) {
          _tmpModeName = null;
        } else {
          _tmpModeName = _cursor.getString(_cursorIndexOfModeName);
        }
        final String _tmpParamEId;
        if (_cursor.isNull(_cursorIndexOfParamEId)) {
          _tmpParamEId = null;
        } else {
          _tmpParamEId = _cursor.getString(_cursorIndexOfParamEId);
        }
        final String _tmpParamType;
        if (_cursor.isNull(_cursorIndexOfParamType)) {
          _tmpParamType = null;
        } else {
          _tmpParamType = _cursor.getString(_cursorIndexOfParamType);
        }
        final String _tmpParamHwArr;
        if (_cursor.isNull(_cursorIndexOfParamHwArr)) {
          _tmpParamHwArr = null;
        } else {
          _tmpParamHwArr = _cursor.getString(_cursorIndexOfParamHwArr);
        }
        final String _tmpParamNameArr;
        if (_cursor.isNull(_cursorIndexOfParamNameArr)) {
          _tmpParamNameArr = null;
        } else {
          _tmpParamNameArr = _cursor.getString(_cursorIndexOfParamNameArr);
        }
        final String _tmpParamXmlPath;
        if (_cursor.isNull(_cursorIndexOfParamXmlPath)) {
          _tmpParamXmlPath = null;
        } else {
          _tmpParamXmlPath = _cursor.getString(_cursorIndexOfParamXmlPath);
        }
        final String _tmpParamTxt1;
        if (_cursor.isNull(_cursorIndexOfParamTxt1)) {
          _tmpParamTxt1 = null;
        } else {
          _tmpParamTxt1 = _cursor.getString(_cursorIndexOfParamTxt1);
        }
        final String _tmpParamTxt2;
        if (_cursor.isNull(_cursorIndexOfParamTxt2)) {
          _tmpParamTxt2 = null;
        } else {
          _tmpParamTxt2 = _cursor.getString(_cursorIndexOfParamTxt2);
        }
        final String _tmpParamTxt3;
        if (_cursor.isNull(_cursorIndexOfParamTxt3)) {
          _tmpParamTxt3 = null;
        } else {
          _tmpParamTxt3 = _cursor.getString(_cursorIndexOfParamTxt3);
        }
        final String _tmpPrmCollectionId;
        if (_cursor.isNull(_cursorIndexOfPrmCollectionId)) {
          _tmpPrmCollectionId = null;
        } else {
          _tmpPrmCollectionId = _cursor.getString(_cursorIndexOfPrmCollectionId);
        }
        final String _tmpPrmCollectionXmlTree;
        if (_cursor.isNull(_cursorIndexOfPrmCollectionXmlTree)) {
          _tmpPrmCollectionXmlTree = null;
        } else {
          _tmpPrmCollectionXmlTree = _cursor.getString(_cursorIndexOfPrmCollectionXmlTree);
        }
        // XId and favTime are not constructor arguments, so they are copied in through setXId and
        // setFavTime right after. For example, a row with XId 3 and favTime 1000 ends up with both
        // values set on the bean.
        _item = new DictFavBean(_tmpModeName,_tmpParamEId,_tmpParamType,_tmpParamHwArr,_tmpParamNameArr,_tmpParamXmlPath,_tmpParamTxt1,_tmpParamTxt2,_tmpParamTxt3,_tmpPrmCollectionId,_tmpPrmCollectionXmlTree);
        final int _tmpXId;
        _tmpXId = _cursor.getInt(_cursorIndexOfXId);
        _item.setXId(_tmpXId);
        final long _tmpFavTime;
        _tmpFavTime = _cursor.getLong(_cursorIndexOfFavTime);
        _item.setFavTime(_tmpFavTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether the loop finished or threw, closing the cursor and returning the query object
      // to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByParamEId(String paramEId) {
    __db.assertNotSuspendingTransaction();
    // Acquired before beginTransaction() and handed back in the finally block, whether the delete succeeds or
    // fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByParamEId.acquire();
    // A null paramEId binds SQL NULL, and paramEId = NULL is never true in SQL, so
    // deleteByParamEId(null) removes no rows, not even rows whose paramEId is NULL.
    int _argIndex = 1;
    if (paramEId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, paramEId);
    }
    __db.beginTransaction();
    try {
      // Removes every row whose paramEId equals the argument, not just the first.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByParamEId.release(_stmt);
    }
  }

  @Override
  public void insert(DictFavBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // write back.
      __insertionAdapterOfDictFavBean.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DictFavBean getByParamEId(String paramEId) {
    // No ORDER BY or LIMIT: if several rows share a paramEId, only the first one the cursor yields
    // is returned, and the query does not fix which one that is.
    final String _sql = "SELECT * FROM DictFavBean WHERE paramEId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in deleteByParamEId, a null argument binds NULL and matches no row, so the method returns
    // null.
    if (paramEId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, paramEId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfXId = CursorUtil.getColumnIndexOrThrow(_cursor, "XId");
      final int _cursorIndexOfModeName = CursorUtil.getColumnIndexOrThrow(_cursor, "modeName");
      final int _cursorIndexOfParamEId = CursorUtil.getColumnIndexOrThrow(_cursor, "paramEId");
      final int _cursorIndexOfParamType = CursorUtil.getColumnIndexOrThrow(_cursor, "paramType");
      final int _cursorIndexOfParamHwArr = CursorUtil.getColumnIndexOrThrow(_cursor, "paramHwArr");
      final int _cursorIndexOfParamNameArr = CursorUtil.getColumnIndexOrThrow(_cursor, "paramNameArr");
      final int _cursorIndexOfParamXmlPath = CursorUtil.getColumnIndexOrThrow(_cursor, "paramXmlPath");
      final int _cursorIndexOfParamTxt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "paramTxt1");
      final int _cursorIndexOfParamTxt2 = CursorUtil.getColumnIndexOrThrow(_cursor, "paramTxt2");
      final int _cursorIndexOfParamTxt3 = CursorUtil.getColumnIndexOrThrow(_cursor, "paramTxt3");
      final int _cursorIndexOfPrmCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "prmCollectionId");
      final int _cursorIndexOfPrmCollectionXmlTree = CursorUtil.getColumnIndexOrThrow(_cursor, "prmCollectionXmlTree");
      final int _cursorIndexOfFavTime = CursorUtil.getColumnIndexOrThrow(_cursor, "favTime");
      final DictFavBean _result;
      // moveToFirst is false on an empty cursor, which leads to the null result below instead of
      // an exception.
      if(_cursor.moveToFirst()) {
        final String _tmpModeName;
        if (_cursor.isNull(_cursorIndexOfModeName)) {
          _tmpModeName = null;
        } else {
          _tmpModeName = _cursor.getString(_cursorIndexOfModeName);
        }
        final String _tmpParamEId;
        if (_cursor.isNull(_cursorIndexOfParamEId)) {
          _tmpParamEId = null;
        } else {
          _tmpParamEId = _cursor.getString(_cursorIndexOfParamEId);
        }
        final String _tmpParamType;
        if (_cursor.isNull(_cursorIndexOfParamType)) {
          _tmpParamType = null;
        } else {
          _tmpParamType = _cursor.getString(_cursorIndexOfParamType);
        }
        final String _tmpParamHwArr;
        if (_cursor.isNull(_cursorIndexOfParamHwArr)) {
          _tmpParamHwArr = null;
        } else {
          _tmpParamHwArr = _cursor.getString(_cursorIndexOfParamHwArr);
        }
        final String _tmpParamNameArr;
        if (_cursor.isNull(_cursorIndexOfParamNameArr)) {
          _tmpParamNameArr = null;
        } else {
          _tmpParamNameArr = _cursor.getString(_cursorIndexOfParamNameArr);
        }
        final String _tmpParamXmlPath;
        if (_cursor.isNull(_cursorIndexOfParamXmlPath)) {
          _tmpParamXmlPath = null;
        } else {
          _tmpParamXmlPath = _cursor.getString(_cursorIndexOfParamXmlPath);
        }
        final String _tmpParamTxt1;
        if (_cursor.isNull(_cursorIndexOfParamTxt1)) {
          _tmpParamTxt1 = null;
        } else {
          _tmpParamTxt1 = _cursor.getString(_cursorIndexOfParamTxt1);
        }
        final String _tmpParamTxt2;
        if (_cursor.isNull(_cursorIndexOfParamTxt2)) {
          _tmpParamTxt2 = null;
        } else {
          _tmpParamTxt2 = _cursor.getString(_cursorIndexOfParamTxt2);
        }
        final String _tmpParamTxt3;
        if (_cursor.isNull(_cursorIndexOfParamTxt3)) {
          _tmpParamTxt3 = null;
        } else {
          _tmpParamTxt3 = _cursor.getString(_cursorIndexOfParamTxt3);
        }
        final String _tmpPrmCollectionId;
        if (_cursor.isNull(_cursorIndexOfPrmCollectionId)) {
          _tmpPrmCollectionId = null;
        } else {
          _tmpPrmCollectionId = _cursor.getString(_cursorIndexOfPrmCollectionId);
        }
        final String _tmpPrmCollectionXmlTree;
        if (_cursor.isNull(_cursorIndexOfPrmCollectionXmlTree)) {
          _tmpPrmCollectionXmlTree = null;
        } else {
          _tmpPrmCollectionXmlTree = _cursor.getString(_cursorIndexOfPrmCollectionXmlTree);
        }
        // Built the same way as each getAll item: eleven strings through the constructor, then XId
        // and favTime through setters.
        _result = new DictFavBean(_tmpModeName,_tmpParamEId,_tmpParamType,_tmpParamHwArr,_tmpParamNameArr,_tmpParamXmlPath,_tmpParamTxt1,_tmpParamTxt2,_tmpParamTxt3,_tmpPrmCollectionId,_tmpPrmCollectionXmlTree);
        final int _tmpXId;
        _tmpXId = _cursor.getInt(_cursorIndexOfXId);
        _result.setXId(_tmpXId);
        final long _tmpFavTime;
        _tmpFavTime = _cursor.getLong(_cursorIndexOfFavTime);
        _result.setFavTime(_tmpFavTime);
      } else {
        // Callers must handle null whenever no row carries the given paramEId.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
