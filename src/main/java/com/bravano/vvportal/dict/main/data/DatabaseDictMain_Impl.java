/*
 * Room's concrete database for DatabaseDictMain: it declares four tables, checks at each open that
 * the stored schema matches them, and hands out one lazily built DAO per table. createOpenHelper
 * wires a RoomOpenHelper whose delegate creates, drops and validates the tables, and Room runs
 * those hooks while it opens the file named in the config. createInvalidationTracker names the
 * same four tables so that observers learn of writes to them. The schema text in createAllTables,
 * the expected columns in onValidateSchema, the tracker's table list and the bean classes must
 * change together, or opening the database fails.
 */
package com.bravano.vvportal.dict.main.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import dao.DictFavDao;
import dao.DictFavDaoImpl;
import dao.HotWordDao;
import dao.HotWordDaoImpl;
import dao.SearchHistoryDao;
import dao.SearchHistoryDaoImpl;
import dao.ServerTimeOffsetDao;
import dao.ServerTimeOffsetDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Room's implementation of DatabaseDictMain, written by hand in the shape room-compiler 2.6.1 generates. */
public final class DatabaseDictMain_Impl extends DatabaseDictMain {
    /**
     * Cached DAO, built on first request. It is volatile so that a thread reading it without the
     * lock sees a fully constructed object.
     */
    private volatile ServerTimeOffsetDao _serverTimeOffsetDao;

    private volatile HotWordDao _hotWordDao;

    private volatile SearchHistoryDao _searchHistoryDao;

    private volatile DictFavDao _dictFavDao;

    /**
     * Room calls this once while it sets up the database; the returned helper opens or creates the
     * file and runs the delegate's hooks on first access.
     */
    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // Schema version 1: when the stored database reports another version, Room looks for a
        // migration before it touches the tables. The two hash strings passed after the delegate
        // are checked against room_master_table on open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // Each CREATE uses IF NOT EXISTS, so running it over existing tables leaves them
                // and their rows untouched.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ServerTimeOffset` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverTime` INTEGER NOT NULL, `localTime` INTEGER NOT NULL)");
                // indexXId is a plain INTEGER primary key without AUTOINCREMENT, so HotWord and
                // SearchHistory rows take their key from the caller, and a second row with the
                // same indexXId conflicts with the first.
                db.execSQL("CREATE TABLE IF NOT EXISTS `HotWord` (`indexXId` INTEGER NOT NULL, `showWordValue` TEXT, `offsetXId` INTEGER NOT NULL, `entryXId` INTEGER NOT NULL, `refId` TEXT, PRIMARY KEY(`indexXId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistory` (`indexXId` INTEGER NOT NULL, `wordValue` TEXT, `showWordValue` TEXT, `translationValue` TEXT, `type` INTEGER NOT NULL, `offsetXId` INTEGER NOT NULL, `entryXId` INTEGER NOT NULL, `refId` TEXT, `prtId` TEXT, `time` INTEGER NOT NULL, PRIMARY KEY(`indexXId`))");
                // AUTOINCREMENT on XId makes SQLite hand out keys that are never reused, even
                // after rows are deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `DictFavBean` (`XId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `modeName` TEXT, `paramEId` TEXT, `paramType` TEXT, `paramHwArr` TEXT, `paramNameArr` TEXT, `paramXmlPath` TEXT, `paramTxt1` TEXT, `paramTxt2` TEXT, `paramTxt3` TEXT, `prmCollectionId` TEXT, `prmCollectionXmlTree` TEXT, `favTime` INTEGER NOT NULL)");
                // Room's bookkeeping table holds the identity hash. INSERT OR REPLACE on a fixed
                // id keeps exactly one row however often this runs.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a7cd6e1e62a5b862af00ff8500cb7c3b')");
            }

            // Removes the four data tables, leaving room_master_table, and Room follows it with
            // createAllTables. The callbacks hear onDestructiveMigration only after the drop, so
            // they see the emptied schema.
            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `ServerTimeOffset`");
                db.execSQL("DROP TABLE IF EXISTS `HotWord`");
                db.execSQL("DROP TABLE IF EXISTS `SearchHistory`");
                db.execSQL("DROP TABLE IF EXISTS `DictFavBean`");
                // mCallbacks stays null when no callbacks were added to the builder, as in
                // DatabaseDictMain, so each hook guards its loop.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                // Runs only when the database file is first created, after createAllTables.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // mDatabase must be set before the invalidation tracker starts, since the tracker
                // works on this open connection. User callbacks run last so that they see a ready
                // database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            // Runs before any migration step and removes Room's FTS sync triggers so they cannot
            // fire while tables are rewritten.
            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Left empty: none of the four tables is an FTS table, so there are no sync triggers
            // to restore.
            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            // Compares what Room expects with what the opened file holds, one table at a time. The
            // first table that differs returns an invalid result showing both versions, Room
            // refuses to open the database with that message, and later tables are not checked.
            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Column arguments are name, SQL type, not-null, primary-key position and default.
                // For example, _id is INTEGER, not null and at key position 1, while serverTime
                // has position 0, meaning it is not part of the key.
                final HashMap<String, TableInfo.Column> _columnsServerTimeOffset = new HashMap<String, TableInfo.Column>(3);
                _columnsServerTimeOffset.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsServerTimeOffset.put("serverTime", new TableInfo.Column("serverTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsServerTimeOffset.put("localTime", new TableInfo.Column("localTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys or indices are expected; one added in the SQL but not here would
                // make the comparison fail.
                final TableInfo _infoServerTimeOffset = new TableInfo("ServerTimeOffset", _columnsServerTimeOffset, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingServerTimeOffset = TableInfo.read(db, "ServerTimeOffset");
                if (!_infoServerTimeOffset.equals(_existingServerTimeOffset)) {
                    return new RoomOpenHelper.ValidationResult(false, "ServerTimeOffset(com.bravano.vvportal.dict.main.data.bean.ServerTimeOffset).\n"
                            + " Expected:\n" + _infoServerTimeOffset + "\n"
                            + " Found:\n" + _existingServerTimeOffset);
                }
                // showWordValue and refId are TEXT without NOT NULL in the CREATE statement, so
                // they are expected with not-null false; the int fields map to NOT NULL INTEGER.
                final HashMap<String, TableInfo.Column> _columnsHotWord = new HashMap<String, TableInfo.Column>(5);
                _columnsHotWord.put("indexXId", new TableInfo.Column("indexXId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHotWord.put("showWordValue", new TableInfo.Column("showWordValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHotWord.put("offsetXId", new TableInfo.Column("offsetXId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHotWord.put("entryXId", new TableInfo.Column("entryXId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHotWord.put("refId", new TableInfo.Column("refId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoHotWord = new TableInfo("HotWord", _columnsHotWord, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingHotWord = TableInfo.read(db, "HotWord");
                if (!_infoHotWord.equals(_existingHotWord)) {
                    return new RoomOpenHelper.ValidationResult(false, "HotWord(com.bravano.vvportal.dict.main.data.bean.HotWord).\n"
                            + " Expected:\n" + _infoHotWord + "\n"
                            + " Found:\n" + _existingHotWord);
                }
                // Ten columns, matching the CREATE statement; indexXId is the only key column, so
                // it alone has position 1.
                final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(10);
                _columnsSearchHistory.put("indexXId", new TableInfo.Column("indexXId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("wordValue", new TableInfo.Column("wordValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("showWordValue", new TableInfo.Column("showWordValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("translationValue", new TableInfo.Column("translationValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("offsetXId", new TableInfo.Column("offsetXId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("entryXId", new TableInfo.Column("entryXId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("refId", new TableInfo.Column("refId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("prtId", new TableInfo.Column("prtId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoSearchHistory = new TableInfo("SearchHistory", _columnsSearchHistory, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingSearchHistory = TableInfo.read(db, "SearchHistory");
                if (!_infoSearchHistory.equals(_existingSearchHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "SearchHistory(com.bravano.vvportal.dict.main.data.bean.SearchHistory).\n"
                            + " Expected:\n" + _infoSearchHistory + "\n"
                            + " Found:\n" + _existingSearchHistory);
                }
                // Thirteen columns: XId is the key and favTime the only other NOT NULL one, while
                // every TEXT column may hold null.
                final HashMap<String, TableInfo.Column> _columnsDictFavBean = new HashMap<String, TableInfo.Column>(13);
                _columnsDictFavBean.put("XId", new TableInfo.Column("XId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDictFavBean.put("modeName", new TableInfo.Column("modeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDictFavBean.put("paramEId", new TableInfo.Column("paramEId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDictFavBean.put("paramType", new TableInfo.Column("paramType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDictFavBean.put("paramHwArr", new TableInfo.Column("paramHwArr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDictFavBean.put("paramNameArr", new TableInfo.Column("paramNameArr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDictFavBean.put("paramXmlPath", new TableInfo.Column("paramXmlPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDictFavBean.put("paramTxt1", new TableInfo.Column("paramTxt1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDictFavBean.put("paramTxt2", new TableInfo.Column("paramTxt2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDictFavBean.put("paramTxt3", new TableInfo.Column("paramTxt3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDictFavBean.put("prmCollectionId", new TableInfo.Column("prmCollectionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDictFavBean.put("prmCollectionXmlTree", new TableInfo.Column("prmCollectionXmlTree", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDictFavBean.put("favTime", new TableInfo.Column("favTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoDictFavBean = new TableInfo("DictFavBean", _columnsDictFavBean, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingDictFavBean = TableInfo.read(db, "DictFavBean");
                if (!_infoDictFavBean.equals(_existingDictFavBean)) {
                    return new RoomOpenHelper.ValidationResult(false, "DictFavBean(com.bravano.vvportal.dict.main.data.bean.DictFavBean).\n"
                            + " Expected:\n" + _infoDictFavBean + "\n"
                            + " Found:\n" + _existingDictFavBean);
                }
                // All four tables matched, so the open goes ahead.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a7cd6e1e62a5b862af00ff8500cb7c3b", "b693e7c6700846a856237ae001ca19a4");
        // config.name is the file name given to the builder, which is dict_main.db in
        // DatabaseDictMain. The RoomOpenHelper callback is what makes Room's hooks run.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only these tables are watched, so a new table left off this list would change without
        // notifying observers. Both maps are empty because there are no FTS shadow tables and no
        // views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ServerTimeOffset","HotWord","SearchHistory","DictFavBean");
    }

    @Override
    public void clearAllTables() {
        // Room skips this check when allowMainThreadQueries is set, as DatabaseDictMain does, so
        // here it does not block main-thread calls.
        super.assertNotMainThread();
        // Opening the writable database first means a failure to open throws before any
        // transaction starts.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four deletes run in one transaction, so either every table is emptied or, if one
            // statement throws, none is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `ServerTimeOffset`");
            _db.execSQL("DELETE FROM `HotWord`");
            _db.execSQL("DELETE FROM `SearchHistory`");
            _db.execSQL("DELETE FROM `DictFavBean`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so the transaction is closed even when a DELETE
            // throws; without setTransactionSuccessful it rolls back.
            super.endTransaction();
            // A FULL checkpoint copies write-ahead-log pages into the main file. The cursor is
            // closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while the caller still
            // holds an outer one.
            if (!_db.inTransaction()) {
                // VACUUM rebuilds the file so that the space freed by the deletes is given back.
                _db.execSQL("VACUUM");
            }
        }
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Room checks these per-DAO lists against the type converters supplied to its builder.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ServerTimeOffsetDao.class, ServerTimeOffsetDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(HotWordDao.class, HotWordDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SearchHistoryDao.class, SearchHistoryDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(DictFavDao.class, DictFavDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public ServerTimeOffsetDao serverTimeOffsetDao() {
        // Double-checked lazy creation: the first read skips the lock once the DAO exists, and the
        // second check inside the lock stops two threads that both saw null from building two
        // instances. The other three DAO getters follow the same steps.
        if (_serverTimeOffsetDao != null) {
            return _serverTimeOffsetDao;
        } else {
            synchronized (this) {
                if (_serverTimeOffsetDao == null) {
                    _serverTimeOffsetDao = new ServerTimeOffsetDaoImpl(this);
                }
                return _serverTimeOffsetDao;
            }
        }
    }

    @Override
    public HotWordDao hotWordDao() {
        if (_hotWordDao != null) {
            return _hotWordDao;
        } else {
            // Locks on this database object, which all four DAO getters share, so only one DAO is
            // built at a time.
            synchronized (this) {
                if (_hotWordDao == null) {
                    _hotWordDao = new HotWordDaoImpl(this);
                }
                return _hotWordDao;
            }
        }
    }

    @Override
    public SearchHistoryDao searchHistoryDao() {
        if (_searchHistoryDao != null) {
            return _searchHistoryDao;
        } else {
            synchronized (this) {
                if (_searchHistoryDao == null) {
                    _searchHistoryDao = new SearchHistoryDaoImpl(this);
                }
                return _searchHistoryDao;
            }
        }
    }

    @Override
    public DictFavDao dictFavDao() {
        if (_dictFavDao != null) {
            return _dictFavDao;
        } else {
            synchronized (this) {
                if (_dictFavDao == null) {
                    _dictFavDao = new DictFavDaoImpl(this);
                }
                // Returned inside the lock, so the caller gets whichever instance was stored, by
                // this thread or a racing one.
                return _dictFavDao;
            }
        }
    }
}
