/*
 * Runs read-only SQLite queries through Room against a dictionary database and turns each result
 * row into a plain result object such as IndexWord, ExampleItem, FavEntryFile, HotWord,
 * HotWordFullData, PosEntry or IndexRef. Most query methods follow the same order: acquire a
 * pooled statement or build SQL text, bind arguments by 1-based position, run Room's transaction
 * check, query, resolve column positions, read every row, then close the cursor and release the
 * statement in a finally block. Most searches limit tIndex, tPhraseIndex or tExample rows to an
 * XId window given by start and end, and filter by a numeric type code. Methods that take lists
 * add one placeholder per element. The only shared state is the RoomDatabase held in __db, and
 * every statement is a SELECT.
 */
package app.dict.index;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.bravano.vvportal.dict.content.bean.HotWordFullData;
import com.bravano.vvportal.dict.fav.FavEntryFile;
import com.bravano.vvportal.dict.main.data.bean.HotWord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dictsearch.ExampleItem;
import dictsearch.IndexRef;
import dictsearch.IndexWord;
import dictsearch.PosEntry;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Implements DictSearchDao by pairing each interface method with SQL text that is either fixed or
 * assembled at call time. The class keeps no caches, so every call reads the database afresh.
 */
public final class WordIndexDaoImpl implements DictSearchDao {
   /**
    * Database handle used by every query. The constructor sets it once and nothing replaces it, so
    * all calls share its connection handling and its transaction state.
    */
   private final RoomDatabase __db;

   /**
    * Takes the RoomDatabase whose schema holds tIndex, tEntry, tTranslation, tInflection, tOffset,
    * tPhrase, tPhraseIndex and tExample. Nothing is queried here, so a missing table only shows up
    * when the first query that uses it runs.
    */
   public WordIndexDaoImpl(RoomDatabase database) {
      this.__db = database;
   }

   // Columns missing from a raw query's result keep their default values.
   private IndexWord readIndexWord(Cursor cursor) {
      // Column positions are looked up by name on every call rather than once per query, because a
      // caller-built query may select any subset of columns in any order. getColumnIndex returns
      // -1 when a name is absent.
      int _cursorIndexOfXId = cursor.getColumnIndex("XId");
      int _cursorIndexOfWordValue = cursor.getColumnIndex("wordValue");
      int _cursorIndexOfTranslationValue = cursor.getColumnIndex("translationValue");
      int _cursorIndexOfValue = cursor.getColumnIndex("value");
      int _cursorIndexOfType = cursor.getColumnIndex("type");
      int _cursorIndexOfOffsetXId = cursor.getColumnIndex("offsetXId");
      int _cursorIndexOfEntryXId = cursor.getColumnIndex("entryXId");
      int _cursorIndexOfRefId = cursor.getColumnIndex("refId");
      int _cursorIndexOfPrtId = cursor.getColumnIndex("prtId");
      // Integer fields fall back to 0 when the column is absent. A present column is read without
      // a null test, and Android cursors return 0 for a NULL field, so a stored NULL also becomes
      // 0.
      int _tmpXId;
      if (_cursorIndexOfXId == -1) {
         _tmpXId = 0;
      } else {
         _tmpXId = cursor.getInt(_cursorIndexOfXId);
      }

      // String fields map both an absent column and a NULL value to null, so the resulting
      // IndexWord cannot tell the two cases apart.
      String _tmpWordValue;
      if (_cursorIndexOfWordValue == -1) {
         _tmpWordValue = null;
      } else if (cursor.isNull(_cursorIndexOfWordValue)) {
         _tmpWordValue = null;
      } else {
         _tmpWordValue = cursor.getString(_cursorIndexOfWordValue);
      }

      String _tmpTranslationValue;
      if (_cursorIndexOfTranslationValue == -1) {
         _tmpTranslationValue = null;
      } else if (cursor.isNull(_cursorIndexOfTranslationValue)) {
         _tmpTranslationValue = null;
      } else {
         _tmpTranslationValue = cursor.getString(_cursorIndexOfTranslationValue);
      }

      String _tmpValue;
      if (_cursorIndexOfValue == -1) {
         _tmpValue = null;
      } else if (cursor.isNull(_cursorIndexOfValue)) {
         _tmpValue = null;
      } else {
         _tmpValue = cursor.getString(_cursorIndexOfValue);
      }

      int _tmpType;
      if (_cursorIndexOfType == -1) {
         _tmpType = 0;
      } else {
         _tmpType = cursor.getInt(_cursorIndexOfType);
      }

      int _tmpOffsetXId;
      if (_cursorIndexOfOffsetXId == -1) {
         _tmpOffsetXId = 0;
      } else {
         _tmpOffsetXId = cursor.getInt(_cursorIndexOfOffsetXId);
      }

      int _tmpEntryXId;
      if (_cursorIndexOfEntryXId == -1) {
         _tmpEntryXId = 0;
      } else {
         _tmpEntryXId = cursor.getInt(_cursorIndexOfEntryXId);
      }

      // refId and prtId are read as strings even though the ids beside them are ints, so a numeric
      // value stored there arrives in its text form.
      String _tmpRefId;
      if (_cursorIndexOfRefId == -1) {
         _tmpRefId = null;
      } else if (cursor.isNull(_cursorIndexOfRefId)) {
         _tmpRefId = null;
      } else {
         _tmpRefId = cursor.getString(_cursorIndexOfRefId);
      }

      String _tmpPrtId;
      if (_cursorIndexOfPrtId == -1) {
         _tmpPrtId = null;
      } else if (cursor.isNull(_cursorIndexOfPrtId)) {
         _tmpPrtId = null;
      } else {
         _tmpPrtId = cursor.getString(_cursorIndexOfPrtId);
      }

      // Argument order must match the IndexWord constructor: XId, wordValue, translationValue,
      // value, type, offsetXId, entryXId, refId, prtId. Every method in this class that builds an
      // IndexWord passes the fields in this same order.
      return new IndexWord(_tmpXId, _tmpWordValue, _tmpTranslationValue, _tmpValue, _tmpType, _tmpOffsetXId, _tmpEntryXId, _tmpRefId, _tmpPrtId);
   }

   /**
    * Returns Java's shared immutable empty list, so any attempt to add to the result throws
    * UnsupportedOperationException.
    */
   public static List<Class<?>> emptyClassList() {
      return Collections.emptyList();
   }

   /**
    * Returns wordValue of type-1 tIndex rows whose XId lies in [start, end] and whose offsetXId is
    * in offsets. The SQL is built per call because the IN list needs one placeholder per element.
    * For example, offsets [7, 9, 12] end the text with IN(?,?,?), and five arguments are bound:
    * start, end, 7, 9, 12. There is no ORDER BY, so rows come back in SQLite's order.
    */
   @Override
   public List<String> findWordValues(int start, int end, List<Integer> offsets) {
      StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("SELECT wordValue FROM tIndex WHERE type = 1 AND XId >= ");
      _stringBuilder.append("?");
      // XID and XId name the same column, because SQLite compares identifiers without regard to
      // case.
      _stringBuilder.append(" AND XID <= ");
      _stringBuilder.append("?");
      _stringBuilder.append(" AND offsetXId IN(");
      int _inputSize = offsets.size();
      // Writes n comma-separated question marks. An empty list yields IN(), which SQLite accepts
      // and which matches no row, so the method then returns an empty list.
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      String _sql = _stringBuilder.toString();
      // The two range bounds come first, so the offsets placeholders start at position 3. The
      // count given to acquire must equal the number of question marks in the text.
      int _argCount = 2 + _inputSize;
      // acquire takes a statement from Room's shared pool, sized for _argCount. The finally block
      // hands it back with release, so it must not be touched after that.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      _statement.bindLong(1, start);
      _statement.bindLong(2, end);
      int _argIndex = 3;

      for (Integer _item : offsets) {
         // A null element is bound as SQL NULL. An IN test against NULL is never true, so such an
         // element matches nothing.
         if (_item == null) {
            _statement.bindNull(_argIndex);
         } else {
            _statement.bindLong(_argIndex, _item);
         }

         ++_argIndex;
      }

      // Room's check before every blocking query in this class. It throws IllegalStateException
      // instead of running the query when the call conflicts with a suspending transaction.
      this.__db.assertNotSuspendingTransaction();
      // false tells DBUtil not to copy the cursor into memory, so the live cursor comes back and
      // must be closed. null means no cancellation signal is used.
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      try {
         // The row count only presizes the list so it does not grow while being filled.
         List<String> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            String _item_1;
            // The single selected column is read at position 0 rather than by name, which holds
            // only while the SELECT lists wordValue alone.
            if (_cursor.isNull(0)) {
               _item_1 = null;
            } else {
               _item_1 = _cursor.getString(0);
            }

            _result.add(_item_1);
         }

         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Runs a caller-built query and maps each row through readIndexWord, which tolerates missing
    * columns. The query object belongs to the caller, so nothing is released here and only the
    * cursor is closed.
    */
   @Override
   public List<IndexWord> findBySearchParams(SupportSQLiteQuery query) {
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, query, false, null);

      try {
         List<IndexWord> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            // Column lookups repeat for every row because readIndexWord resolves names on each
            // call. Its results are the same for every row of one cursor.
            IndexWord _item = this.readIndexWord(_cursor);
            _result.add(_item);
         }

         return _result;
      } finally {
         _cursor.close();
      }
   }

   /**
    * Returns type-1 tIndex rows in [start, end] whose wordValue matches the LIKE pattern, joined
    * to tInflection on entryXId. In the result, translationValue carries infgName and value
    * carries inflection. The pattern is bound unchanged, so any % or _ wildcard must already be in
    * wordLower. SQLite's LIKE ignores case for ASCII letters by default, and a null wordLower
    * binds NULL, which matches no row.
    */
   @Override
   public List<IndexWord> searchByPrefix(int start, int end, String wordLower) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT i.XId AS XId, i.wordValue, f.infgName AS translationValue, f.inflection AS value, i.type, i.offsetXId, i.entryXId, i.refId, i.prtId FROM tIndex AS i, tInflection as f WHERE i.wordValue LIKE ? AND i.XId >= ? AND i.XId <= ? AND i.entryXId = f.XId AND i.type = 1", 3);
      if (wordLower == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, wordLower);
      }

      // In this SQL the pattern is placeholder 1 and the bounds are 2 and 3, so the bind indexes
      // follow this text rather than the parameter order of the method.
      _statement.bindLong(2, start);
      _statement.bindLong(3, end);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      try {
         // Positions are resolved once before the loop. Unlike readIndexWord, a missing column
         // throws IllegalArgumentException here, because this SQL always selects all nine aliased
         // columns.
         int _cursorIndexOfXId = CursorUtil.getColumnIndexOrThrow(_cursor, "XId");
         int _cursorIndexOfWordValue = CursorUtil.getColumnIndexOrThrow(_cursor, "wordValue");
         int _cursorIndexOfTranslationValue = CursorUtil.getColumnIndexOrThrow(_cursor, "translationValue");
         int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
         int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfOffsetXId = CursorUtil.getColumnIndexOrThrow(_cursor, "offsetXId");
         int _cursorIndexOfEntryXId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryXId");
         int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
         int _cursorIndexOfPrtId = CursorUtil.getColumnIndexOrThrow(_cursor, "prtId");
         List<IndexWord> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            int _tmpXId;
            // Int columns are read without a null test, so a NULL in XId, type, offsetXId or
            // entryXId arrives as 0.
            _tmpXId = _cursor.getInt(_cursorIndexOfXId);
            String _tmpWordValue;
            if (_cursor.isNull(_cursorIndexOfWordValue)) {
               _tmpWordValue = null;
            } else {
               _tmpWordValue = _cursor.getString(_cursorIndexOfWordValue);
            }

            String _tmpTranslationValue;
            if (_cursor.isNull(_cursorIndexOfTranslationValue)) {
               _tmpTranslationValue = null;
            } else {
               _tmpTranslationValue = _cursor.getString(_cursorIndexOfTranslationValue);
            }

            String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
               _tmpValue = null;
            } else {
               _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }

            int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            int _tmpOffsetXId;
            _tmpOffsetXId = _cursor.getInt(_cursorIndexOfOffsetXId);
            int _tmpEntryXId;
            _tmpEntryXId = _cursor.getInt(_cursorIndexOfEntryXId);
            String _tmpRefId;
            if (_cursor.isNull(_cursorIndexOfRefId)) {
               _tmpRefId = null;
            } else {
               _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
            }

            String _tmpPrtId;
            if (_cursor.isNull(_cursorIndexOfPrtId)) {
               _tmpPrtId = null;
            } else {
               _tmpPrtId = _cursor.getString(_cursorIndexOfPrtId);
            }

            IndexWord _item = new IndexWord(_tmpXId, _tmpWordValue, _tmpTranslationValue, _tmpValue, _tmpType, _tmpOffsetXId, _tmpEntryXId, _tmpRefId, _tmpPrtId);
            _result.add(_item);
         }

         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Combines two lookups with UNION. The first branch takes tIndex rows whose XId is in indexIds,
    * joined to tTranslation and tEntry. The second takes tIndex rows whose XId is in offsets,
    * joined to tInflection. Both lists are compared with i.XId, not with offsetXId. UNION drops
    * only rows identical in all nine columns, so one XId can still appear twice when its two joins
    * give different text.
    */
   @Override
   public List<IndexWord> findByIdLists(List<Integer> indexIds, List<Integer> offsets) {
      StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("SELECT i.XId AS XId, i.wordValue , t.translation AS translationValue, e.value AS value, i.type, i.offsetXId, i.entryXId, i.refId, i.prtId FROM tIndex AS i, tTranslation AS t, tEntry AS e WHERE i.translationXId = t.XId AND i.entryXId = e.XId AND i.XId IN(");
      int _inputSize = indexIds.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(") UNION SELECT i.XId AS XId, i.wordValue, f.infgName AS translationValue, f.inflection AS value, i.type, i.offsetXId, i.entryXId, i.refId, i.prtId FROM tIndex AS i, tInflection AS f WHERE i.entryXId = f.XId AND i.XId IN(");
      int _inputSize_1 = offsets.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
      _stringBuilder.append(")");
      String _sql = _stringBuilder.toString();
      // For example, indexIds [4, 8] and offsets [15, 16, 23] give five placeholders. 4 and 8 bind
      // to positions 1 and 2, and 15, 16 and 23 bind to 3, 4 and 5.
      int _argCount = 0 + _inputSize + _inputSize_1;
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      // Numbering starts at 1 because this query has no fixed parameters ahead of the lists.
      int _argIndex = 1;

      for (Integer _item : indexIds) {
         if (_item == null) {
            _statement.bindNull(_argIndex);
         } else {
            _statement.bindLong(_argIndex, _item);
         }

         ++_argIndex;
      }

      // Setting the index to 1 plus the size of indexIds pins where the second list begins. It
      // equals the value the first loop leaves behind, so the second block stays correct without
      // depending on that loop.
      _argIndex = 1 + _inputSize;

      for (Integer _item : offsets) {
         if (_item == null) {
            _statement.bindNull(_argIndex);
         } else {
            _statement.bindLong(_argIndex, _item);
         }

         ++_argIndex;
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      try {
         int _cursorIndexOfXId = CursorUtil.getColumnIndexOrThrow(_cursor, "XId");
         int _cursorIndexOfWordValue = CursorUtil.getColumnIndexOrThrow(_cursor, "wordValue");
         int _cursorIndexOfTranslationValue = CursorUtil.getColumnIndexOrThrow(_cursor, "translationValue");
         int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
         int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfOffsetXId = CursorUtil.getColumnIndexOrThrow(_cursor, "offsetXId");
         int _cursorIndexOfEntryXId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryXId");
         int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
         int _cursorIndexOfPrtId = CursorUtil.getColumnIndexOrThrow(_cursor, "prtId");
         List<IndexWord> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            int _tmpXId;
            _tmpXId = _cursor.getInt(_cursorIndexOfXId);
            String _tmpWordValue;
            if (_cursor.isNull(_cursorIndexOfWordValue)) {
               _tmpWordValue = null;
            } else {
               _tmpWordValue = _cursor.getString(_cursorIndexOfWordValue);
            }

            String _tmpTranslationValue;
            if (_cursor.isNull(_cursorIndexOfTranslationValue)) {
               _tmpTranslationValue = null;
            } else {
               _tmpTranslationValue = _cursor.getString(_cursorIndexOfTranslationValue);
            }

            String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
               _tmpValue = null;
            } else {
               _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }

            int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            int _tmpOffsetXId;
            _tmpOffsetXId = _cursor.getInt(_cursorIndexOfOffsetXId);
            int _tmpEntryXId;
            _tmpEntryXId = _cursor.getInt(_cursorIndexOfEntryXId);
            String _tmpRefId;
            if (_cursor.isNull(_cursorIndexOfRefId)) {
               _tmpRefId = null;
            } else {
               _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
            }

            String _tmpPrtId;
            if (_cursor.isNull(_cursorIndexOfPrtId)) {
               _tmpPrtId = null;
            } else {
               _tmpPrtId = _cursor.getString(_cursorIndexOfPrtId);
            }

            IndexWord _item_1 = new IndexWord(_tmpXId, _tmpWordValue, _tmpTranslationValue, _tmpValue, _tmpType, _tmpOffsetXId, _tmpEntryXId, _tmpRefId, _tmpPrtId);
            _result.add(_item_1);
         }

         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Finds type-0 tIndex rows whose tEntry id is in names, joined to tOffset to add dataOffset,
    * dataSize and fileName. Names bind as text and IN matches them exactly. A null name binds NULL
    * and matches nothing. An entry with several type-0 index rows gives one FavEntryFile per row,
    * and unmatched names are simply absent, so the result size need not equal names.size().
    */
   @Override
   public List<FavEntryFile> findFavoritesByNames(List<String> names) {
      StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("SELECT i.XId AS indexXId, e.id AS entryId, e.XId AS entryXId, o.dataOffset, o.dataSize, o.fileName, i.offsetXId, e.value AS entryValue FROM tEntry AS e, tIndex AS i, tOffset AS o WHERE e.XId = i.entryXId AND i.offsetXId = o.XId AND i.type = 0 AND e.id IN (");
      int _inputSize = names.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      String _sql = _stringBuilder.toString();
      // There are no fixed parameters, so the argument count is just the number of names.
      int _argCount = 0 + _inputSize;
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;

      for (String _item : names) {
         if (_item == null) {
            _statement.bindNull(_argIndex);
         } else {
            _statement.bindString(_argIndex, _item);
         }

         ++_argIndex;
      }

      // The statement is fully bound before this check and the query, so every placeholder already
      // has a value when the query runs.
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      try {
         int _cursorIndexOfIndexXId = CursorUtil.getColumnIndexOrThrow(_cursor, "indexXId");
         int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
         int _cursorIndexOfEntryXId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryXId");
         int _cursorIndexOfDataOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "dataOffset");
         int _cursorIndexOfDataSize = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSize");
         int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
         int _cursorIndexOfOffsetXId = CursorUtil.getColumnIndexOrThrow(_cursor, "offsetXId");
         int _cursorIndexOfEntryValue = CursorUtil.getColumnIndexOrThrow(_cursor, "entryValue");
         List<FavEntryFile> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            FavEntryFile _item_1;
            int _tmpIndexXId;
            _tmpIndexXId = _cursor.getInt(_cursorIndexOfIndexXId);
            String _tmpEntryId;
            if (_cursor.isNull(_cursorIndexOfEntryId)) {
               _tmpEntryId = null;
            } else {
               _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
            }

            int _tmpEntryXId;
            _tmpEntryXId = _cursor.getInt(_cursorIndexOfEntryXId);
            int _tmpDataOffset;
            _tmpDataOffset = _cursor.getInt(_cursorIndexOfDataOffset);
            int _tmpDataSize;
            _tmpDataSize = _cursor.getInt(_cursorIndexOfDataSize);
            String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
               _tmpFileName = null;
            } else {
               _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }

            int _tmpOffsetXId;
            _tmpOffsetXId = _cursor.getInt(_cursorIndexOfOffsetXId);
            String _tmpEntryValue;
            if (_cursor.isNull(_cursorIndexOfEntryValue)) {
               _tmpEntryValue = null;
            } else {
               _tmpEntryValue = _cursor.getString(_cursorIndexOfEntryValue);
            }

            // The constructor order indexXId, entryId, entryXId, dataOffset, dataSize, fileName,
            // offsetXId, entryValue follows the SELECT list. entryValue comes from e.value and
            // entryId comes from e.id.
            _item_1 = new FavEntryFile(_tmpIndexXId, _tmpEntryId, _tmpEntryXId, _tmpDataOffset, _tmpDataSize, _tmpFileName, _tmpOffsetXId, _tmpEntryValue);
            _result.add(_item_1);
         }

         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns type-0 tIndex rows in [start, end] whose joined tTranslation text matches the LIKE
    * pattern, so the match is on the translation, not on wordValue. value comes from tEntry.value.
    * The bounds take positions 1 and 2 and the pattern takes position 3.
    */
   @Override
   public List<IndexWord> searchBySuffix(int start, int end, String wordLower) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT i.XId AS XId, i.wordValue AS wordValue, t.translation AS translationValue, e.value AS value, i.type AS type, i.offsetXId, i.entryXId, i.refId, i.prtId FROM tTranslation AS t, tIndex AS i, tEntry AS e WHERE i.translationXId = t.XId AND i.entryXId = e.XId AND i.type = 0 AND i.XId >= ? AND i.XId <= ? AND t.translation LIKE ?", 3);
      _statement.bindLong(1, start);
      _statement.bindLong(2, end);
      if (wordLower == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, wordLower);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      try {
         int _cursorIndexOfXId = CursorUtil.getColumnIndexOrThrow(_cursor, "XId");
         int _cursorIndexOfWordValue = CursorUtil.getColumnIndexOrThrow(_cursor, "wordValue");
         int _cursorIndexOfTranslationValue = CursorUtil.getColumnIndexOrThrow(_cursor, "translationValue");
         int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
         int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfOffsetXId = CursorUtil.getColumnIndexOrThrow(_cursor, "offsetXId");
         int _cursorIndexOfEntryXId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryXId");
         int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
         int _cursorIndexOfPrtId = CursorUtil.getColumnIndexOrThrow(_cursor, "prtId");
         List<IndexWord> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            int _tmpXId;
            _tmpXId = _cursor.getInt(_cursorIndexOfXId);
            String _tmpWordValue;
            if (_cursor.isNull(_cursorIndexOfWordValue)) {
               _tmpWordValue = null;
            } else {
               _tmpWordValue = _cursor.getString(_cursorIndexOfWordValue);
            }

            String _tmpTranslationValue;
            if (_cursor.isNull(_cursorIndexOfTranslationValue)) {
               _tmpTranslationValue = null;
            } else {
               _tmpTranslationValue = _cursor.getString(_cursorIndexOfTranslationValue);
            }

            String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
               _tmpValue = null;
            } else {
               _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }

            int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            int _tmpOffsetXId;
            _tmpOffsetXId = _cursor.getInt(_cursorIndexOfOffsetXId);
            int _tmpEntryXId;
            _tmpEntryXId = _cursor.getInt(_cursorIndexOfEntryXId);
            String _tmpRefId;
            if (_cursor.isNull(_cursorIndexOfRefId)) {
               _tmpRefId = null;
            } else {
               _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
            }

            String _tmpPrtId;
            if (_cursor.isNull(_cursorIndexOfPrtId)) {
               _tmpPrtId = null;
            } else {
               _tmpPrtId = _cursor.getString(_cursorIndexOfPrtId);
            }

            IndexWord _item = new IndexWord(_tmpXId, _tmpWordValue, _tmpTranslationValue, _tmpValue, _tmpType, _tmpOffsetXId, _tmpEntryXId, _tmpRefId, _tmpPrtId);
            _result.add(_item);
         }

         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Finds phrase-index rows tied to a headword in one statement. The subquery picks the offsetXId
    * of type-0 tIndex rows whose wordValue equals wordLower exactly and whose XId lies in [start,
    * end]. The outer query then returns every tPhraseIndex row sharing one of those offsetXId
    * values, joined to its translation and phrase text. The XId range restricts only tIndex, not
    * tPhraseIndex.
    */
   @Override
   public List<ExampleItem> searchExamples(int start, int end, String wordLower) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT pi.XId AS XId, pi.wordValue AS wordValue, t.translation AS translationValue, p.phrase AS value, pi.type, pi.offsetXId, pi.phraseXId AS entryXId, pi.refId, '' AS prtId, pi.phraseXId FROM tPhraseIndex AS pi, tTranslation AS t, tPhrase AS p WHERE pi.translationXId = t.XId AND pi.phraseXId = p.XId AND pi.offsetXId IN ( SELECT offsetXId FROM tIndex WHERE wordValue = ?  AND type = 0 AND XId >= ? AND XId <= ? )", 3);
      if (wordLower == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, wordLower);
      }

      // For example, searchExamples(100, 200, "book") binds "book" to 1, 100 to 2 and 200 to 3,
      // matching the placeholder order inside the subquery.
      _statement.bindLong(2, start);
      _statement.bindLong(3, end);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      try {
         int _cursorIndexOfXId = CursorUtil.getColumnIndexOrThrow(_cursor, "XId");
         int _cursorIndexOfWordValue = CursorUtil.getColumnIndexOrThrow(_cursor, "wordValue");
         int _cursorIndexOfTranslationValue = CursorUtil.getColumnIndexOrThrow(_cursor, "translationValue");
         int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
         int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfOffsetXId = CursorUtil.getColumnIndexOrThrow(_cursor, "offsetXId");
         int _cursorIndexOfEntryXId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryXId");
         int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
         int _cursorIndexOfPrtId = CursorUtil.getColumnIndexOrThrow(_cursor, "prtId");
         // phraseXId is selected twice, once aliased as entryXId and once under its own name, so
         // the ExampleItem receives the same value in both fields.
         int _cursorIndexOfPhraseXId = CursorUtil.getColumnIndexOrThrow(_cursor, "phraseXId");
         List<ExampleItem> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            int _tmpXId;
            _tmpXId = _cursor.getInt(_cursorIndexOfXId);
            String _tmpWordValue;
            if (_cursor.isNull(_cursorIndexOfWordValue)) {
               _tmpWordValue = null;
            } else {
               _tmpWordValue = _cursor.getString(_cursorIndexOfWordValue);
            }

            String _tmpTranslationValue;
            if (_cursor.isNull(_cursorIndexOfTranslationValue)) {
               _tmpTranslationValue = null;
            } else {
               _tmpTranslationValue = _cursor.getString(_cursorIndexOfTranslationValue);
            }

            String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
               _tmpValue = null;
            } else {
               _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }

            int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            int _tmpOffsetXId;
            _tmpOffsetXId = _cursor.getInt(_cursorIndexOfOffsetXId);
            int _tmpEntryXId;
            _tmpEntryXId = _cursor.getInt(_cursorIndexOfEntryXId);
            String _tmpRefId;
            if (_cursor.isNull(_cursorIndexOfRefId)) {
               _tmpRefId = null;
            } else {
               _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
            }

            // prtId is the literal '' in this SQL, so the cursor never reports NULL for it and
            // each ExampleItem gets an empty string.
            String _tmpPrtId;
            if (_cursor.isNull(_cursorIndexOfPrtId)) {
               _tmpPrtId = null;
            } else {
               _tmpPrtId = _cursor.getString(_cursorIndexOfPrtId);
            }

            int _tmpPhraseXId;
            _tmpPhraseXId = _cursor.getInt(_cursorIndexOfPhraseXId);
            ExampleItem _item = new ExampleItem(_tmpXId, _tmpWordValue, _tmpTranslationValue, _tmpValue, _tmpType, _tmpOffsetXId, _tmpEntryXId, _tmpRefId, _tmpPrtId, _tmpPhraseXId);
            _result.add(_item);
         }

         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns offsetXId and posg for type-0 tIndex rows whose wordValue equals wordLower. The test
    * uses = rather than LIKE, so % and _ in wordLower are compared as plain characters. Here the
    * word comes first in the parameter list, unlike the other range searches, and binds to
    * position 1 before the bounds.
    */
   @Override
   public List<PosEntry> searchWithWildcard(String wordLower, int start, int end) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT offsetXId, posg FROM tIndex WHERE wordValue = ? AND type = 0 AND XId >= ? AND XID <= ?", 3);
      if (wordLower == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, wordLower);
      }

      _statement.bindLong(2, start);
      _statement.bindLong(3, end);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      try {
         int _cursorIndexOfOffsetXId = CursorUtil.getColumnIndexOrThrow(_cursor, "offsetXId");
         int _cursorIndexOfPosg = CursorUtil.getColumnIndexOrThrow(_cursor, "posg");
         List<PosEntry> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            int _tmpOffsetXId;
            _tmpOffsetXId = _cursor.getInt(_cursorIndexOfOffsetXId);
            String _tmpPosg;
            if (_cursor.isNull(_cursorIndexOfPosg)) {
               _tmpPosg = null;
            } else {
               _tmpPosg = _cursor.getString(_cursorIndexOfPosg);
            }

            // PosEntry holds only these two columns. posg is null when stored as NULL, and
            // offsetXId is 0 in that case.
            PosEntry _item = new PosEntry(_tmpOffsetXId, _tmpPosg);
            _result.add(_item);
         }

         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns tPhraseIndex rows in [start, end] whose own wordValue matches the LIKE pattern, with
    * translation and phrase text joined in. The only difference from searchAllTypes is that it
    * matches pi.wordValue instead of t.translation.
    */
   @Override
   public List<ExampleItem> searchPhrases(int start, int end, String wordLower) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT pi.XId AS XId, pi.wordValue AS wordValue, t.translation AS translationValue, p.phrase AS value, pi.type, pi.offsetXId, pi.phraseXId AS entryXId, pi.refId, '' AS prtId, pi.phraseXId FROM tPhraseIndex AS pi, tTranslation AS t, tPhrase AS p WHERE pi.translationXId = t.XId AND pi.phraseXId = p.XId AND pi.XId >= ? AND pi.XId <= ? AND pi.wordValue LIKE ?", 3);
      _statement.bindLong(1, start);
      _statement.bindLong(2, end);
      if (wordLower == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, wordLower);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      try {
         int _cursorIndexOfXId = CursorUtil.getColumnIndexOrThrow(_cursor, "XId");
         int _cursorIndexOfWordValue = CursorUtil.getColumnIndexOrThrow(_cursor, "wordValue");
         int _cursorIndexOfTranslationValue = CursorUtil.getColumnIndexOrThrow(_cursor, "translationValue");
         int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
         int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfOffsetXId = CursorUtil.getColumnIndexOrThrow(_cursor, "offsetXId");
         int _cursorIndexOfEntryXId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryXId");
         int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
         int _cursorIndexOfPrtId = CursorUtil.getColumnIndexOrThrow(_cursor, "prtId");
         int _cursorIndexOfPhraseXId = CursorUtil.getColumnIndexOrThrow(_cursor, "phraseXId");
         List<ExampleItem> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            int _tmpXId;
            _tmpXId = _cursor.getInt(_cursorIndexOfXId);
            String _tmpWordValue;
            if (_cursor.isNull(_cursorIndexOfWordValue)) {
               _tmpWordValue = null;
            } else {
               _tmpWordValue = _cursor.getString(_cursorIndexOfWordValue);
            }

            String _tmpTranslationValue;
            if (_cursor.isNull(_cursorIndexOfTranslationValue)) {
               _tmpTranslationValue = null;
            } else {
               _tmpTranslationValue = _cursor.getString(_cursorIndexOfTranslationValue);
            }

            String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
               _tmpValue = null;
            } else {
               _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }

            int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            int _tmpOffsetXId;
            _tmpOffsetXId = _cursor.getInt(_cursorIndexOfOffsetXId);
            int _tmpEntryXId;
            _tmpEntryXId = _cursor.getInt(_cursorIndexOfEntryXId);
            String _tmpRefId;
            if (_cursor.isNull(_cursorIndexOfRefId)) {
               _tmpRefId = null;
            } else {
               _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
            }

            String _tmpPrtId;
            if (_cursor.isNull(_cursorIndexOfPrtId)) {
               _tmpPrtId = null;
            } else {
               _tmpPrtId = _cursor.getString(_cursorIndexOfPrtId);
            }

            int _tmpPhraseXId;
            _tmpPhraseXId = _cursor.getInt(_cursorIndexOfPhraseXId);
            ExampleItem _item = new ExampleItem(_tmpXId, _tmpWordValue, _tmpTranslationValue, _tmpValue, _tmpType, _tmpOffsetXId, _tmpEntryXId, _tmpRefId, _tmpPrtId, _tmpPhraseXId);
            _result.add(_item);
         }

         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Fetches detail for one type-0 tIndex row by offsetXId, joined to tEntry and tTranslation.
    * Only the first cursor row is mapped, and with no ORDER BY, SQLite decides which row is first
    * when several match. Returns null when nothing matches, including when the entry or
    * translation row is missing, because the inner joins drop the index row.
    */
   @Override
   public HotWordFullData getHotWordDetail(int offsetXId) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT tIndex.XId, tIndex.wordValue, tEntry.value, tTranslation.translation, tIndex.offsetXId, tIndex.entryXId, tIndex.refId, tIndex.prtId FROM tIndex, tEntry, tTranslation WHERE tEntry.XId = tIndex.entryXId AND tTranslation.XId = tIndex.translationXId AND tIndex.offsetXId = ? AND tIndex.type = 0", 1);
      _statement.bindLong(1, offsetXId);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      // Declared outside the try so the value survives the finally block. The cursor and statement
      // are freed before the method returns it.
      HotWordFullData _hotWordData;
      try {
         int _cursorIndexOfXId = CursorUtil.getColumnIndexOrThrow(_cursor, "XId");
         int _cursorIndexOfWordValue = CursorUtil.getColumnIndexOrThrow(_cursor, "wordValue");
         int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
         // The column is looked up as translation here, not translationValue as in the IndexWord
         // queries, because this SELECT uses no aliases.
         int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, "translation");
         int _cursorIndexOfOffsetXId = CursorUtil.getColumnIndexOrThrow(_cursor, "offsetXId");
         int _cursorIndexOfEntryXId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryXId");
         int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
         int _cursorIndexOfPrtId = CursorUtil.getColumnIndexOrThrow(_cursor, "prtId");
         HotWordFullData _result = null;
         // moveToFirst returns false on an empty cursor, which leaves _result null.
         if (_cursor.moveToFirst()) {
            int _tmpXId;
            _tmpXId = _cursor.getInt(_cursorIndexOfXId);
            String _tmpWordValue;
            if (_cursor.isNull(_cursorIndexOfWordValue)) {
               _tmpWordValue = null;
            } else {
               _tmpWordValue = _cursor.getString(_cursorIndexOfWordValue);
            }

            String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
               _tmpValue = null;
            } else {
               _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }

            String _tmpTranslation;
            if (_cursor.isNull(_cursorIndexOfTranslation)) {
               _tmpTranslation = null;
            } else {
               _tmpTranslation = _cursor.getString(_cursorIndexOfTranslation);
            }

            int _tmpOffsetXId;
            _tmpOffsetXId = _cursor.getInt(_cursorIndexOfOffsetXId);
            int _tmpEntryXId;
            _tmpEntryXId = _cursor.getInt(_cursorIndexOfEntryXId);
            String _tmpRefId;
            if (_cursor.isNull(_cursorIndexOfRefId)) {
               _tmpRefId = null;
            } else {
               _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
            }

            String _tmpPrtId;
            if (_cursor.isNull(_cursorIndexOfPrtId)) {
               _tmpPrtId = null;
            } else {
               _tmpPrtId = _cursor.getString(_cursorIndexOfPrtId);
            }

            _result = new HotWordFullData(_tmpXId, _tmpWordValue, _tmpValue, _tmpTranslation, _tmpOffsetXId, _tmpEntryXId, _tmpRefId, _tmpPrtId);
         }

         _hotWordData = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _hotWordData;
   }

   /**
    * Exact-match lookup of wordLower across two branches joined by UNION ALL. The first branch
    * returns rows of types 0, 2, 3 and 5 with translation and entry text. The second returns
    * type-1 rows with inflection data. UNION ALL keeps duplicate rows. Both branches filter on the
    * same range and word, so the statement has six placeholders.
    */
   @Override
   public List<IndexWord> searchByKeyword(int start, int end, String wordLower) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT i.XId AS XId, i.wordValue , t.translation AS translationValue, e.value AS value, i.type, i.offsetXId, i.entryXId, i.refId, i.prtId FROM tIndex AS i, tTranslation AS t, tEntry AS e WHERE i.translationXId = t.XId AND i.entryXId = e.XId AND i.type IN (0,2,3,5) AND i.XId >= ? AND i.XId <= ? AND i.wordValue = ? UNION ALL SELECT i.XId AS XId, i.wordValue, f.infgName AS translationValue, f.inflection AS value, i.type, i.offsetXId, i.entryXId, i.refId, i.prtId FROM tIndex AS i, tInflection AS f WHERE i.entryXId = f.XId AND i.type = 1 AND i.XId >= ? AND i.XId <= ? AND i.wordValue = ?", 6);
      _statement.bindLong(1, start);
      _statement.bindLong(2, end);
      if (wordLower == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, wordLower);
      }

      // For example, searchByKeyword(10, 20, "run") binds 10, 20 and "run" to positions 1–3 for
      // the first branch and again to positions 4–6 for the second.
      _statement.bindLong(4, start);
      _statement.bindLong(5, end);
      if (wordLower == null) {
         _statement.bindNull(6);
      } else {
         _statement.bindString(6, wordLower);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      try {
         int _cursorIndexOfXId = CursorUtil.getColumnIndexOrThrow(_cursor, "XId");
         int _cursorIndexOfWordValue = CursorUtil.getColumnIndexOrThrow(_cursor, "wordValue");
         int _cursorIndexOfTranslationValue = CursorUtil.getColumnIndexOrThrow(_cursor, "translationValue");
         int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
         int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfOffsetXId = CursorUtil.getColumnIndexOrThrow(_cursor, "offsetXId");
         int _cursorIndexOfEntryXId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryXId");
         int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
         int _cursorIndexOfPrtId = CursorUtil.getColumnIndexOrThrow(_cursor, "prtId");
         List<IndexWord> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            int _tmpXId;
            _tmpXId = _cursor.getInt(_cursorIndexOfXId);
            String _tmpWordValue;
            if (_cursor.isNull(_cursorIndexOfWordValue)) {
               _tmpWordValue = null;
            } else {
               _tmpWordValue = _cursor.getString(_cursorIndexOfWordValue);
            }

            String _tmpTranslationValue;
            if (_cursor.isNull(_cursorIndexOfTranslationValue)) {
               _tmpTranslationValue = null;
            } else {
               _tmpTranslationValue = _cursor.getString(_cursorIndexOfTranslationValue);
            }

            String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
               _tmpValue = null;
            } else {
               _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }

            int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            int _tmpOffsetXId;
            _tmpOffsetXId = _cursor.getInt(_cursorIndexOfOffsetXId);
            int _tmpEntryXId;
            _tmpEntryXId = _cursor.getInt(_cursorIndexOfEntryXId);
            String _tmpRefId;
            if (_cursor.isNull(_cursorIndexOfRefId)) {
               _tmpRefId = null;
            } else {
               _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
            }

            String _tmpPrtId;
            if (_cursor.isNull(_cursorIndexOfPrtId)) {
               _tmpPrtId = null;
            } else {
               _tmpPrtId = _cursor.getString(_cursorIndexOfPrtId);
            }

            IndexWord _item = new IndexWord(_tmpXId, _tmpWordValue, _tmpTranslationValue, _tmpValue, _tmpType, _tmpOffsetXId, _tmpEntryXId, _tmpRefId, _tmpPrtId);
            _result.add(_item);
         }

         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns one HotWord per type-0 tIndex row whose offsetXId is in offsets and whose isName is
    * 0, joined to a tEntry row whose isHomograph is 0. showWordValue comes from the entry's value,
    * not from the index wordValue. Offsets with no qualifying row are skipped, and results follow
    * SQLite's row order, not the order of offsets.
    */
   @Override
   public List<HotWord> findHotWords(List<Integer> offsets) {
      StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("SELECT ti.XId AS indexXId, te.value AS showWordValue, ti.offsetXId, ti.entryXId, ti.refId FROM tIndex AS ti, tEntry AS te WHERE ti.type = 0 AND ti.isName = 0 AND te.isHomograph = 0 AND ti.offsetXId IN (");
      int _inputSize = offsets.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      // The join condition is appended after the closing parenthesis, so the placeholder list sits
      // inside the WHERE clause while all arguments still start at position 1.
      _stringBuilder.append(") AND ti.entryXId = te.XId");
      String _sql = _stringBuilder.toString();
      int _argCount = 0 + _inputSize;
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      // For example, offsets [3, 5] bind 3 to position 1 and 5 to position 2.
      int _argIndex = 1;

      for (Integer _item : offsets) {
         if (_item == null) {
            _statement.bindNull(_argIndex);
         } else {
            _statement.bindLong(_argIndex, _item);
         }

         ++_argIndex;
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      try {
         int _cursorIndexOfIndexXId = CursorUtil.getColumnIndexOrThrow(_cursor, "indexXId");
         int _cursorIndexOfShowWordValue = CursorUtil.getColumnIndexOrThrow(_cursor, "showWordValue");
         int _cursorIndexOfOffsetXId = CursorUtil.getColumnIndexOrThrow(_cursor, "offsetXId");
         int _cursorIndexOfEntryXId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryXId");
         int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
         List<HotWord> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            HotWord _item_1;
            int _tmpIndexXId;
            _tmpIndexXId = _cursor.getInt(_cursorIndexOfIndexXId);
            String _tmpShowWordValue;
            if (_cursor.isNull(_cursorIndexOfShowWordValue)) {
               _tmpShowWordValue = null;
            } else {
               _tmpShowWordValue = _cursor.getString(_cursorIndexOfShowWordValue);
            }

            int _tmpOffsetXId;
            _tmpOffsetXId = _cursor.getInt(_cursorIndexOfOffsetXId);
            int _tmpEntryXId;
            _tmpEntryXId = _cursor.getInt(_cursorIndexOfEntryXId);
            String _tmpRefId;
            if (_cursor.isNull(_cursorIndexOfRefId)) {
               _tmpRefId = null;
            } else {
               _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
            }

            _item_1 = new HotWord(_tmpIndexXId, _tmpShowWordValue, _tmpOffsetXId, _tmpEntryXId, _tmpRefId);
            _result.add(_item_1);
         }

         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns tPhraseIndex rows in [start, end] whose joined translation text matches the LIKE
    * pattern. Each row maps to an ExampleItem with phraseXId also used as entryXId and an empty
    * prtId.
    */
   @Override
   public List<ExampleItem> searchAllTypes(int start, int end, String wordLower) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT pi.XId AS XId, pi.wordValue AS wordValue, t.translation AS translationValue, p.phrase AS value, pi.type, pi.offsetXId, pi.phraseXId AS entryXId, pi.refId, '' AS prtId, pi.phraseXId FROM tTranslation AS t, tPhraseIndex AS pi, tPhrase AS p WHERE pi.translationXId = t.XId AND pi.phraseXId = p.XId AND pi.XId >= ? AND pi.XId <= ? AND t.translation LIKE ?", 3);
      _statement.bindLong(1, start);
      _statement.bindLong(2, end);
      if (wordLower == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, wordLower);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      try {
         int _cursorIndexOfXId = CursorUtil.getColumnIndexOrThrow(_cursor, "XId");
         int _cursorIndexOfWordValue = CursorUtil.getColumnIndexOrThrow(_cursor, "wordValue");
         int _cursorIndexOfTranslationValue = CursorUtil.getColumnIndexOrThrow(_cursor, "translationValue");
         int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
         int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfOffsetXId = CursorUtil.getColumnIndexOrThrow(_cursor, "offsetXId");
         int _cursorIndexOfEntryXId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryXId");
         int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
         int _cursorIndexOfPrtId = CursorUtil.getColumnIndexOrThrow(_cursor, "prtId");
         int _cursorIndexOfPhraseXId = CursorUtil.getColumnIndexOrThrow(_cursor, "phraseXId");
         List<ExampleItem> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            int _tmpXId;
            _tmpXId = _cursor.getInt(_cursorIndexOfXId);
            String _tmpWordValue;
            if (_cursor.isNull(_cursorIndexOfWordValue)) {
               _tmpWordValue = null;
            } else {
               _tmpWordValue = _cursor.getString(_cursorIndexOfWordValue);
            }

            String _tmpTranslationValue;
            if (_cursor.isNull(_cursorIndexOfTranslationValue)) {
               _tmpTranslationValue = null;
            } else {
               _tmpTranslationValue = _cursor.getString(_cursorIndexOfTranslationValue);
            }

            String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
               _tmpValue = null;
            } else {
               _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }

            int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            int _tmpOffsetXId;
            _tmpOffsetXId = _cursor.getInt(_cursorIndexOfOffsetXId);
            int _tmpEntryXId;
            _tmpEntryXId = _cursor.getInt(_cursorIndexOfEntryXId);
            String _tmpRefId;
            if (_cursor.isNull(_cursorIndexOfRefId)) {
               _tmpRefId = null;
            } else {
               _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
            }

            String _tmpPrtId;
            if (_cursor.isNull(_cursorIndexOfPrtId)) {
               _tmpPrtId = null;
            } else {
               _tmpPrtId = _cursor.getString(_cursorIndexOfPrtId);
            }

            int _tmpPhraseXId;
            _tmpPhraseXId = _cursor.getInt(_cursorIndexOfPhraseXId);
            ExampleItem _item = new ExampleItem(_tmpXId, _tmpWordValue, _tmpTranslationValue, _tmpValue, _tmpType, _tmpOffsetXId, _tmpEntryXId, _tmpRefId, _tmpPrtId, _tmpPhraseXId);
            _result.add(_item);
         }

         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Reads tExample rather than tIndex, matching translationValue with LIKE and exposing
    * showWordValue as value. Every row gets the constant type 4 and an empty prtId so it fits
    * IndexWord. The upper bound is exclusive: with start 0 and end 50, XId 50 is left out, while
    * the tIndex range searches keep it.
    */
   @Override
   public List<IndexWord> searchIndexes(int start, int end, String wordLower) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT XId, wordValue, translationValue, showWordValue AS value, 4 AS type, offsetXId, entryXId, refId, '' AS prtId FROM tExample WHERE translationValue LIKE ? AND XId >= ? AND XId < ?", 3);
      if (wordLower == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, wordLower);
      }

      // The pattern is bound first and the bounds second and third, following the placeholder
      // order in this SQL.
      _statement.bindLong(2, start);
      _statement.bindLong(3, end);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      try {
         int _cursorIndexOfXId = CursorUtil.getColumnIndexOrThrow(_cursor, "XId");
         int _cursorIndexOfWordValue = CursorUtil.getColumnIndexOrThrow(_cursor, "wordValue");
         int _cursorIndexOfTranslationValue = CursorUtil.getColumnIndexOrThrow(_cursor, "translationValue");
         int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
         int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfOffsetXId = CursorUtil.getColumnIndexOrThrow(_cursor, "offsetXId");
         int _cursorIndexOfEntryXId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryXId");
         int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
         int _cursorIndexOfPrtId = CursorUtil.getColumnIndexOrThrow(_cursor, "prtId");
         List<IndexWord> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            int _tmpXId;
            _tmpXId = _cursor.getInt(_cursorIndexOfXId);
            String _tmpWordValue;
            if (_cursor.isNull(_cursorIndexOfWordValue)) {
               _tmpWordValue = null;
            } else {
               _tmpWordValue = _cursor.getString(_cursorIndexOfWordValue);
            }

            String _tmpTranslationValue;
            if (_cursor.isNull(_cursorIndexOfTranslationValue)) {
               _tmpTranslationValue = null;
            } else {
               _tmpTranslationValue = _cursor.getString(_cursorIndexOfTranslationValue);
            }

            String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
               _tmpValue = null;
            } else {
               _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }

            int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            int _tmpOffsetXId;
            _tmpOffsetXId = _cursor.getInt(_cursorIndexOfOffsetXId);
            int _tmpEntryXId;
            _tmpEntryXId = _cursor.getInt(_cursorIndexOfEntryXId);
            String _tmpRefId;
            if (_cursor.isNull(_cursorIndexOfRefId)) {
               _tmpRefId = null;
            } else {
               _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
            }

            String _tmpPrtId;
            if (_cursor.isNull(_cursorIndexOfPrtId)) {
               _tmpPrtId = null;
            } else {
               _tmpPrtId = _cursor.getString(_cursorIndexOfPrtId);
            }

            IndexWord _item = new IndexWord(_tmpXId, _tmpWordValue, _tmpTranslationValue, _tmpValue, _tmpType, _tmpOffsetXId, _tmpEntryXId, _tmpRefId, _tmpPrtId);
            _result.add(_item);
         }

         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns type-1 tIndex rows in [start, end], with inflection data, whose offsetXId is shared
    * with a type-0 row. That type-0 row must have a wordValue equal to wordLower and an XId in the
    * same range. The outer range binds at positions 1 and 2, the word at 3, and the range again at
    * 4 and 5 for the subquery.
    */
   @Override
   public List<IndexWord> searchByPinyin(int start, int end, String wordLower) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT i.XId AS XId, i.wordValue, f.infgName AS translationValue, f.inflection AS value, i.type, i.offsetXId, i.entryXId, i.refId, i.prtId FROM tIndex AS i, tInflection as f WHERE i.XId >= ? AND i.XId <= ? AND i.entryXId = f.XId AND i.type = 1 AND i.offsetXId IN ( SELECT offsetXId FROM tIndex WHERE wordValue = ? AND type = 0 AND XId >= ? AND XId <= ?)", 5);
      _statement.bindLong(1, start);
      _statement.bindLong(2, end);
      if (wordLower == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, wordLower);
      }

      // Positions 4 and 5 belong to the subquery. This method always gives the outer and inner
      // ranges the same values.
      _statement.bindLong(4, start);
      _statement.bindLong(5, end);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      try {
         int _cursorIndexOfXId = CursorUtil.getColumnIndexOrThrow(_cursor, "XId");
         int _cursorIndexOfWordValue = CursorUtil.getColumnIndexOrThrow(_cursor, "wordValue");
         int _cursorIndexOfTranslationValue = CursorUtil.getColumnIndexOrThrow(_cursor, "translationValue");
         int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
         int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfOffsetXId = CursorUtil.getColumnIndexOrThrow(_cursor, "offsetXId");
         int _cursorIndexOfEntryXId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryXId");
         int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
         int _cursorIndexOfPrtId = CursorUtil.getColumnIndexOrThrow(_cursor, "prtId");
         List<IndexWord> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            int _tmpXId;
            _tmpXId = _cursor.getInt(_cursorIndexOfXId);
            String _tmpWordValue;
            if (_cursor.isNull(_cursorIndexOfWordValue)) {
               _tmpWordValue = null;
            } else {
               _tmpWordValue = _cursor.getString(_cursorIndexOfWordValue);
            }

            String _tmpTranslationValue;
            if (_cursor.isNull(_cursorIndexOfTranslationValue)) {
               _tmpTranslationValue = null;
            } else {
               _tmpTranslationValue = _cursor.getString(_cursorIndexOfTranslationValue);
            }

            String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
               _tmpValue = null;
            } else {
               _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }

            int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            int _tmpOffsetXId;
            _tmpOffsetXId = _cursor.getInt(_cursorIndexOfOffsetXId);
            int _tmpEntryXId;
            _tmpEntryXId = _cursor.getInt(_cursorIndexOfEntryXId);
            String _tmpRefId;
            if (_cursor.isNull(_cursorIndexOfRefId)) {
               _tmpRefId = null;
            } else {
               _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
            }

            String _tmpPrtId;
            if (_cursor.isNull(_cursorIndexOfPrtId)) {
               _tmpPrtId = null;
            } else {
               _tmpPrtId = _cursor.getString(_cursorIndexOfPrtId);
            }

            IndexWord _item = new IndexWord(_tmpXId, _tmpWordValue, _tmpTranslationValue, _tmpValue, _tmpType, _tmpOffsetXId, _tmpEntryXId, _tmpRefId, _tmpPrtId);
            _result.add(_item);
         }

         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns id references for tIndex rows of any type in [start, end] whose wordValue matches the
    * LIKE pattern. No join is made, so only ids and the type are loaded.
    */
   @Override
   public List<IndexRef> searchByRadical(int start, int end, String wordLower) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT XId, offsetXId, type, entryXId FROM tIndex WHERE XId >= ? AND XId <= ? AND wordValue LIKE ?", 3);
      _statement.bindLong(1, start);
      _statement.bindLong(2, end);
      if (wordLower == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, wordLower);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      try {
         int _cursorIndexOfXId = CursorUtil.getColumnIndexOrThrow(_cursor, "XId");
         int _cursorIndexOfOffsetXId = CursorUtil.getColumnIndexOrThrow(_cursor, "offsetXId");
         int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
         int _cursorIndexOfEntryXId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryXId");
         List<IndexRef> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            int _tmpXId;
            _tmpXId = _cursor.getInt(_cursorIndexOfXId);
            int _tmpOffsetXId;
            _tmpOffsetXId = _cursor.getInt(_cursorIndexOfOffsetXId);
            int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            int _tmpEntryXId;
            _tmpEntryXId = _cursor.getInt(_cursorIndexOfEntryXId);
            // IndexRef takes type before offsetXId, which differs from the SELECT order XId,
            // offsetXId, type, entryXId. Passing arguments in SELECT order would put offsetXId
            // into type.
            IndexRef _item = new IndexRef(_tmpXId, _tmpType, _tmpOffsetXId, _tmpEntryXId);
            _result.add(_item);
         }

         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }
}
