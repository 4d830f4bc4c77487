package app.database.dao;

import android.database.Cursor;

import androidx.room.o0_2;
import androidx.room.p_2;
import androidx.room.r0_2;

import course.CourseTemplate;
import j0.b_2;
import j0.c_2;
import j0.f_2;
import k0.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stores CourseTemplate rows in course_expand_template. Field names match column names one to one.
 */
public final class CourseTemplateDaoImpl implements CourseTemplateDao {
  private final o0_2 __db;

  private final p_2<CourseTemplate> __insertionAdapterOfCourseTemplate;

  public CourseTemplateDaoImpl(final o0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfCourseTemplate = new p_2<CourseTemplate>(__db) {
      @Override
      public String createQuery() {
        // A conflicting row on a unique key is overwritten. Bind indexes 1 to 8 follow this column
        // list.
        return "INSERT OR REPLACE INTO `course_expand_template` (`courseId`,`templateId`,`templateName`,`templateOrder`,`templateDisplay`,`templateType`,`templateContent`,`url`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final k_2 statement,
          final CourseTemplate value) {
        statement.bindLong(1, value.courseId);
        statement.bindLong(2, value.templateId);
        // Null strings are stored as NULL. The integer fields are always bound.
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
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfCourseTemplate.insert(courseTemplates);
      // This is reached only if every template in the list was inserted without throwing. The call
      // in finally runs in both cases.
      __db.B();
    } finally {
      __db.i();
    }
  }

  @Override
  public List<CourseTemplate> findByTemplateIds(final List<Integer> templateIds) {
    final StringBuilder _stringBuilder = f_2.b();
    // The filter is on templateId alone, so a matching template id returns its rows for every
    // courseId.
    _stringBuilder.append("SELECT * FROM course_expand_template WHERE templateId in (");
    final int _inputSize = templateIds.size();
    f_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final r0_2 _statement = r0_2.m(_sql, _argCount);
    int _argIndex = 1;
    // For [3, 7] the bindings are 1→3 and 2→7. A null element binds NULL and matches no row.
    for (Integer _item : templateIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.d();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCourseId = b_2.e(_cursor, "courseId");
      final int _cursorIndexOfTemplateId = b_2.e(_cursor, "templateId");
      final int _cursorIndexOfTemplateName = b_2.e(_cursor, "templateName");
      final int _cursorIndexOfTemplateOrder = b_2.e(_cursor, "templateOrder");
      final int _cursorIndexOfTemplateDisplay = b_2.e(_cursor, "templateDisplay");
      final int _cursorIndexOfTemplateType = b_2.e(_cursor, "templateType");
      final int _cursorIndexOfTemplateContent = b_2.e(_cursor, "templateContent");
      final int _cursorIndexOfUrl = b_2.e(_cursor, "url");
      // There is no ORDER BY, so templateOrder is not applied and rows have no guaranteed order.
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
      // Runs even if building a CourseTemplate throws.
      _cursor.close();
      _statement.r();
    }
  }
}
