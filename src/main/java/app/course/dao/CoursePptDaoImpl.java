/*
 * Implements CoursePptDao on a Room database. The constructor builds one insertion adapter that
 * binds all fourteen CoursePptItem columns into an INSERT OR REPLACE statement, and insertAll runs
 * that statement inside one transaction. findByGroup joins rel_course_item_group to
 * course_ppt_item on both libraryId and itemId, filters by group and library, and rebuilds each
 * row through the CoursePptItem constructor, which also parses the position and media strings.
 * Both methods assert they are not inside a suspending transaction, and findByGroup closes its
 * cursor and returns its pooled query in a finally block.
 */
package app.course.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CoursePptDaoImpl implements CoursePptDao {

    /**
     * The database every statement runs against; it also supplies the transaction calls used by
     * insertAll.
     */
    private final RoomDatabase __db;

    /**
     * Holds one compiled INSERT OR REPLACE statement for course_ppt_item; insert(list) binds and
     * executes it once per element of the list.
     */
    private final EntityInsertionAdapter<CoursePptItem> __insertionAdapterOfCoursePptItem;

    public CoursePptDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCoursePptItem = new EntityInsertionAdapter<CoursePptItem>(__db) {
            @Override
            public void bind(
                    final SupportSQLiteStatement statement,
                    final CoursePptItem entity) {
                // Bind positions follow the column list in createQuery, not the field order of
                // CoursePptItem or its constructor: thumbImg is 8 and ossPath is last at 14.
                // Reordering one side without the other puts values in the wrong columns.
                statement.bindLong(1, entity.libraryId);
                statement.bindLong(2, entity.itemId);
                // Each nullable string field is bound explicitly as SQL NULL, so a null field is
                // stored as NULL.
                if (entity.itemName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.itemName);
                }
                if (entity.itemIdentify == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.itemIdentify);
                }
                if (entity.signIdf == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.signIdf);
                }
                if (entity.positionStr == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.positionStr);
                }
                if (entity.zipUrl == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.zipUrl);
                }
                if (entity.thumbImg == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.thumbImg);
                }
                // The int fields need no null check and are widened to long for bindLong.
                statement.bindLong(9, entity.subLibId);
                statement.bindLong(10, entity.paintStatus);
                statement.bindLong(11, entity.flowerStatus);
                if (entity.audioArrStr == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.audioArrStr);
                }
                if (entity.videoArrStr == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.videoArrStr);
                }
                if (entity.ossPath == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.ossPath);
                }
            }

            @Override
            public String createQuery() {
                // A row that clashes with an existing key replaces the stored row instead of
                // failing the insert, so re-inserting the same item overwrites it.
                return "INSERT OR REPLACE INTO `course_ppt_item` (`libraryId`,`itemId`,`itemName`,"
                        + "`itemIdentify`,`signIdf`,`positionStr`,`zipUrl`,`thumbImg`,"
                        + "`subLibId`,`paintStatus`,`flowerStatus`,`audioArrStr`,`videoArrStr`,"
                        + "`ossPath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
    }

    /**
     * No type converters are needed, because every column maps to an int or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(final List<CoursePptItem> list) {
        // setTransactionSuccessful() is reached only when insert(list) returns normally, and endTransaction() runs on success and
        // failure alike. The insert has to stay between beginTransaction() and setTransactionSuccessful().
        __db.assertNotSuspendingTransaction();
        // An empty list still opens and commits a transaction that changes nothing.
        __db.beginTransaction();
        try {
            // The list commits whole or not at all: a failure on any element skips
            // setTransactionSuccessful, so endTransaction rolls back the rows already inserted
            // from the same list.
            __insertionAdapterOfCoursePptItem.insert(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<CoursePptItem> findByGroup(final int libraryId, final int groupId) {
        // The inner join keeps only items that have a relation row with the same libraryId and
        // itemId. If that row is duplicated within a group, the item is returned once per copy.
        final String _sql = "SELECT i.* FROM rel_course_item_group AS g  INNER JOIN course_ppt_item AS i  ON g.libraryId = i.libraryId AND g.itemId = i.itemId  WHERE g.groupId = ? AND g.libraryId = ?";
        // Takes a pooled query with two argument slots; it is released in the finally block below
        // and must not be used after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // groupId goes to slot 1 and libraryId to slot 2, to match the placeholder order in the
        // SQL, which is the reverse of the parameter order. For example, findByGroup(3, 7) filters
        // on groupId = 7 and libraryId = 3.
        _statement.bindLong(_argIndex, groupId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, libraryId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indices are looked up by name once, before the loop, so the mapping does not
            // depend on the column order of i.*. A missing column throws before any row is read.
            final int _cursorIndexOfLibraryId = CursorUtil.getColumnIndexOrThrow(_cursor, "libraryId");
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
            final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "itemName");
            final int _cursorIndexOfItemIdentify = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIdentify");
            final int _cursorIndexOfSignIdf = CursorUtil.getColumnIndexOrThrow(_cursor, "signIdf");
            final int _cursorIndexOfPositionStr = CursorUtil.getColumnIndexOrThrow(_cursor, "positionStr");
            final int _cursorIndexOfZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "zipUrl");
            final int _cursorIndexOfThumbImg = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbImg");
            final int _cursorIndexOfSubLibId = CursorUtil.getColumnIndexOrThrow(_cursor, "subLibId");
            final int _cursorIndexOfPaintStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "paintStatus");
            final int _cursorIndexOfFlowerStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flowerStatus");
            final int _cursorIndexOfAudioArrStr = CursorUtil.getColumnIndexOrThrow(_cursor, "audioArrStr");
            final int _cursorIndexOfVideoArrStr = CursorUtil.getColumnIndexOrThrow(_cursor, "videoArrStr");
            final int _cursorIndexOfOssPath = CursorUtil.getColumnIndexOrThrow(_cursor, "ossPath");
            // The row count presizes the list; when no rows match, the method returns an empty
            // list, never null.
            final List<CoursePptItem> _result = new ArrayList<CoursePptItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CoursePptItem _item;
                final int _tmpLibraryId;
                _tmpLibraryId = _cursor.getInt(_cursorIndexOfLibraryId);
                final int _tmpItemId;
                _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
                final String _tmpItemName;
                // Each string column is checked with isNull, so a stored NULL reads back as a null
                // field.
                if (_cursor.isNull(_cursorIndexOfItemName)) {
                    _tmpItemName = null;
                } else {
                    _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                }
                final String _tmpItemIdentify;
                if (_cursor.isNull(_cursorIndexOfItemIdentify)) {
                    _tmpItemIdentify = null;
                } else {
                    _tmpItemIdentify = _cursor.getString(_cursorIndexOfItemIdentify);
                }
                final String _tmpSignIdf;
                if (_cursor.isNull(_cursorIndexOfSignIdf)) {
                    _tmpSignIdf = null;
                } else {
                    _tmpSignIdf = _cursor.getString(_cursorIndexOfSignIdf);
                }
                final String _tmpPositionStr;
                if (_cursor.isNull(_cursorIndexOfPositionStr)) {
                    _tmpPositionStr = null;
                } else {
                    _tmpPositionStr = _cursor.getString(_cursorIndexOfPositionStr);
                }
                final String _tmpZipUrl;
                if (_cursor.isNull(_cursorIndexOfZipUrl)) {
                    _tmpZipUrl = null;
                } else {
                    _tmpZipUrl = _cursor.getString(_cursorIndexOfZipUrl);
                }
                final String _tmpThumbImg;
                if (_cursor.isNull(_cursorIndexOfThumbImg)) {
                    _tmpThumbImg = null;
                } else {
                    _tmpThumbImg = _cursor.getString(_cursorIndexOfThumbImg);
                }
                final int _tmpSubLibId;
                _tmpSubLibId = _cursor.getInt(_cursorIndexOfSubLibId);
                final int _tmpPaintStatus;
                _tmpPaintStatus = _cursor.getInt(_cursorIndexOfPaintStatus);
                final int _tmpFlowerStatus;
                _tmpFlowerStatus = _cursor.getInt(_cursorIndexOfFlowerStatus);
                final String _tmpAudioArrStr;
                if (_cursor.isNull(_cursorIndexOfAudioArrStr)) {
                    _tmpAudioArrStr = null;
                } else {
                    _tmpAudioArrStr = _cursor.getString(_cursorIndexOfAudioArrStr);
                }
                final String _tmpVideoArrStr;
                if (_cursor.isNull(_cursorIndexOfVideoArrStr)) {
                    _tmpVideoArrStr = null;
                } else {
                    _tmpVideoArrStr = _cursor.getString(_cursorIndexOfVideoArrStr);
                }
                final String _tmpOssPath;
                if (_cursor.isNull(_cursorIndexOfOssPath)) {
                    _tmpOssPath = null;
                } else {
                    _tmpOssPath = _cursor.getString(_cursorIndexOfOssPath);
                }
                // The arguments follow the constructor's order (zipUrl, ossPath, thumbImg), which
                // differs from the column order. The constructor also fills position, audioList
                // and videoList from the three raw strings.
                _item = new CoursePptItem(_tmpLibraryId,_tmpItemId,_tmpItemName,_tmpItemIdentify,_tmpSignIdf,_tmpPositionStr,_tmpZipUrl,_tmpOssPath,_tmpThumbImg,_tmpSubLibId,_tmpPaintStatus,_tmpFlowerStatus,_tmpAudioArrStr,_tmpVideoArrStr);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool, on both the normal path
            // and the throwing path.
            _cursor.close();
            _statement.release();
        }
    }
}
