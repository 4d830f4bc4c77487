/*
 * Stores CourseTemplate objects in the course_expand_template table. A prepared insertion adapter,
 * built once in the constructor, upserts a whole list in one transaction. findByTemplateIds builds
 * an IN query with one placeholder per id, binds the ids in order and maps each returned row back
 * to a CourseTemplate by column name.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import course.CourseTemplate;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CourseTemplateDaoImpl implements CourseTemplateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CourseTemplate> __insertionAdapterOfCourseTemplate;

  public CourseTemplateDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCourseTemplate = new EntityInsertionAdapter<CourseTemplate>(__db) {
      @Override
      public String createQuery() {
        // Bind positions follow this list: courseId 1, templateId 2, templateName 3, templateOrder
        // 4, templateDisplay 5, templateType 6, templateContent 7 and url 8. A row that conflicts
        // on a unique key is replaced.
        return "INSERT OR REPLACE INTO `course_expand_template` (`courseId`,`templateId`,`templateName`,`templateOrder`,`templateDisplay`,`templateType`,`templateContent`,`url`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CourseTemplate value) {
        statement.bindLong(1, value.courseId);
        statement.bindLong(2, value.templateId);
        // templateName, templateContent and url are the only nullable columns bound here. Each is
        // bound as NULL when absent and restored as null on read.
        if (value.templateName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.templateName);
        }
        statement.bindLong(4, value.templateOrder);
        statement.bindLong(5, value.templateDisplay);
        statement.bindLong(6, value.templateType);
        if (value.templateContent == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.templateContent);
        }
        if (value.url == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.url);
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final List<CourseTemplate> courseTemplates) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every template is written inside one transaction, so an exception on any element leaves
      // none of the list stored.
      __insertionAdapterOfCourseTemplate.insert(courseTemplates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CourseTemplate> findByTemplateIds(final List<Integer> templateIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM course_expand_template WHERE templateId in (");
    final int _inputSize = templateIds.size();
    // Ids [2, 8, 8] yield "in (?,?,?)" with three bound arguments, and the repeated 8 does not
    // duplicate rows; an empty list gives "in ()" with no arguments.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : templateIds) {
      // A null id binds NULL, which matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // No ORDER BY is used, so rows arrive in database order rather than the order of templateIds.
    // Every row whose templateId matches is returned, even when several rows share one templateId.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once by name, and a missing column makes getColumnIndexOrThrow
      // throw before any row is read.
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
      final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
      final int _cursorIndexOfTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateName");
      final int _cursorIndexOfTemplateOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "templateOrder");
      final int _cursorIndexOfTemplateDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "templateDisplay");
      final int _cursorIndexOfTemplateType = CursorUtil.getColumnIndexOrThrow(_cursor, "templateType");
      final int _cursorIndexOfTemplateContent = CursorUtil.getColumnIndexOrThrow(_cursor, "templateContent");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      // Each row becomes one CourseTemplate whose constructor arguments follow the insert column
      // order.
      final List<CourseTemplate> _result = new ArrayList<CourseTemplate>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CourseTemplate _item_1;
        final int _tmpCourseId;
        _tmpCourseId = _cursor.getInt(_cursorIndexOfCourseId);
        final int _tmpTemplateId;
        _tmpTemplateId = _cursor.getInt(_cursorIndexOfTemplateId);
        final String _tmpTemplateName;
        if (_cursor.isNull(_cursorIndexOfTemplateName)) {
          _tmpTemplateName = null;
        } else {
          _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName);
        }
        final int _tmpTemplateOrder;
        _tmpTemplateOrder = _cursor.getInt(_cursorIndexOfTemplateOrder);
        final int _tmpTemplateDisplay;
        _tmpTemplateDisplay = _cursor.getInt(_cursorIndexOfTemplateDisplay);
        final int _tmpTemplateType;
        _tmpTemplateType = _cursor.getInt(_cursorIndexOfTemplateType);
        final String _tmpTemplateContent;
        if (_cursor.isNull(_cursorIndexOfTemplateContent)) {
          _tmpTemplateContent = null;
        } else {
          _tmpTemplateContent = _cursor.getString(_cursorIndexOfTemplateContent);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item_1 = new CourseTemplate(_tmpCourseId,_tmpTemplateId,_tmpTemplateName,_tmpTemplateOrder,_tmpTemplateDisplay,_tmpTemplateType,_tmpTemplateContent,_tmpUrl);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even if mapping throws, returning the query
      // object to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }
}
