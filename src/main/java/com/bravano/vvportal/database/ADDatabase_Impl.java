/*
 * Gives Room the SQLite side of ADDatabase. createOpenHelper wraps a delegate that creates, drops,
 * opens and validates the tables book_ad, rel_book_ad and book_ad_rule at schema version 1, and
 * Room calls those hooks while opening the file. createAllTables and onValidateSchema must
 * describe the same columns and keys. clearAllTables empties the same three tables, and each DAO
 * getter builds its implementation once per database instance.
 */
package com.bravano.vvportal.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.database.dao.BookAdDao;
import app.database.dao.BookAdDaoImpl;
import app.database.dao.BookRuleDao;
import app.database.dao.BookRuleDaoImpl;
import app.database.dao.RelBookAdDao;
import app.database.dao.RelBookAdDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Room's implementation of ADDatabase, written by hand in the shape room-compiler 2.6.1 generates. */
public final class ADDatabase_Impl extends ADDatabase {
    /**
     * volatile lets the unsynchronized read in each getter see a fully built DAO; null means not
     * built yet.
     */
    private volatile BookAdDao _adDao;

    private volatile RelBookAdDao _relBookAdDao;

    private volatile BookRuleDao _adTacticsDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // Version 1 becomes the file's schema version. The strings after the delegate are the
        // identity and legacy hashes, and the identity hash must equal the one createAllTables
        // stores, or Room refuses to open an existing file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // Runs for a new file and after a destructive drop. Composite keys give
                // rel_book_ad one row per (bookADId, bookId, bookCId) triple and book_ad_rule one
                // skipStatus per (bookId, bookCId) pair.
                db.execSQL("CREATE TABLE IF NOT EXISTS `book_ad` (`id` INTEGER NOT NULL, `url` TEXT, `duration` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `rel_book_ad` (`bookADId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookCId` INTEGER NOT NULL, PRIMARY KEY(`bookADId`, `bookId`, `bookCId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `book_ad_rule` (`skipStatus` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookCId` INTEGER NOT NULL, PRIMARY KEY(`bookId`, `bookCId`))");
                // INSERT OR REPLACE on a fixed id keeps one row, which holds the identity hash
                // Room checks on later opens.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '85aff0044f5fec5f849dbe2c26e47618')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // createAllTables rebuilds the tables empty after this, so a destructive migration
                // loses every stored ad, link and rule.
                db.execSQL("DROP TABLE IF EXISTS `book_ad`");
                db.execSQL("DROP TABLE IF EXISTS `rel_book_ad`");
                db.execSQL("DROP TABLE IF EXISTS `book_ad_rule`");
                // mCallbacks is the builder's callback list; the null check lets the hooks run
                // without one.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Set before the tracker starts and the callbacks run, so both work with this open
                // connection.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
                // Clears FTS sync triggers before migrating; createAllTables makes no FTS tables,
                // so there are none to clear.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Capacity 3 is the column count. A Column takes the name, SQL type, NOT NULL
                // flag, place in the primary key (0 when outside it) and default value.
                final HashMap<String, TableInfo.Column> _columnsbook_ad = new HashMap<String, TableInfo.Column>(3);
                // url is the only nullable column, matching its CREATE line, which has no NOT
                // NULL.
                _columnsbook_ad.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsbook_ad.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsbook_ad.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infobook_ad = new TableInfo("book_ad", _columnsbook_ad, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // Reads the live table's columns, keys and indices; equals then compares them with
                // the expected shape.
                final TableInfo _existingbook_ad = TableInfo.read(db, "book_ad");
                if (!_infobook_ad.equals(_existingbook_ad)) {
                    // The first mismatch ends validation. The message names the table, its entity
                    // class and both shapes, and the open fails.
                    return new RoomOpenHelper.ValidationResult(false, "book_ad(app.data.BookAd).\n"
                            + " Expected:\n" + _infobook_ad + "\n"
                            + " Found:\n" + _existingbook_ad);
                }
                final HashMap<String, TableInfo.Column> _columnsrel_book_ad = new HashMap<String, TableInfo.Column>(3);
                // Positions 1 to 3 follow PRIMARY KEY(`bookADId`, `bookId`, `bookCId`); reordering
                // either side fails validation.
                _columnsrel_book_ad.put("bookADId", new TableInfo.Column("bookADId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsrel_book_ad.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsrel_book_ad.put("bookCId", new TableInfo.Column("bookCId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _inforel_book_ad = new TableInfo("rel_book_ad", _columnsrel_book_ad, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingrel_book_ad = TableInfo.read(db, "rel_book_ad");
                if (!_inforel_book_ad.equals(_existingrel_book_ad)) {
                    return new RoomOpenHelper.ValidationResult(false, "rel_book_ad(app.data.RelBookAd).\n"
                            + " Expected:\n" + _inforel_book_ad + "\n"
                            + " Found:\n" + _existingrel_book_ad);
                }
                final HashMap<String, TableInfo.Column> _columnsbook_ad_rule = new HashMap<String, TableInfo.Column>(3);
                _columnsbook_ad_rule.put("skipStatus", new TableInfo.Column("skipStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsbook_ad_rule.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsbook_ad_rule.put("bookCId", new TableInfo.Column("bookCId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infobook_ad_rule = new TableInfo("book_ad_rule", _columnsbook_ad_rule, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingbook_ad_rule = TableInfo.read(db, "book_ad_rule");
                if (!_infobook_ad_rule.equals(_existingbook_ad_rule)) {
                    return new RoomOpenHelper.ValidationResult(false, "book_ad_rule(app.data.BookRule).\n"
                            + " Expected:\n" + _infobook_ad_rule + "\n"
                            + " Found:\n" + _existingbook_ad_rule);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "85aff0044f5fec5f849dbe2c26e47618", "a8f54b7e25473761eaf9c0b894233d58");
        // The file name comes from config (ad.db in ADDatabase.getInstance), and the
        // RoomOpenHelper above receives its lifecycle calls.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // There are no FTS shadow tables or views, hence the empty maps. Writes to the three named
        // tables notify Room observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "book_ad","rel_book_ad","book_ad_rule");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed, as
        // ADDatabase.getInstance allows them.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes run in one transaction, so a failing delete rolls back the other
            // two.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `book_ad`");
            _db.execSQL("DELETE FROM `rel_book_ad`");
            _db.execSQL("DELETE FROM `book_ad_rule`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // In finally, so it runs even after a failed delete. The full checkpoint moves WAL
            // pages into the main file before VACUUM.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so an outer transaction that is still
            // open skips it.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation needs, and Room
        // checks these against the converters given to the builder.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(BookAdDao.class, BookAdDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RelBookAdDao.class, RelBookAdDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(BookRuleDao.class, BookRuleDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public BookAdDao adDao() {
        if (_adDao != null) {
            return _adDao;
        } else {
            // The second check under the lock keeps two threads that both saw null from building
            // two DAOs.
            synchronized (this) {
                if (_adDao == null) {
                    _adDao = new BookAdDaoImpl(this);
                }
                return _adDao;
            }
        }
    }

    @Override
    public RelBookAdDao relBookAdDao() {
        if (_relBookAdDao != null) {
            return _relBookAdDao;
        } else {
            synchronized (this) {
                if (_relBookAdDao == null) {
                    _relBookAdDao = new RelBookAdDaoImpl(this);
                }
                return _relBookAdDao;
            }
        }
    }

    @Override
    public BookRuleDao adTacticsDao() {
        if (_adTacticsDao != null) {
            return _adTacticsDao;
        } else {
            synchronized (this) {
                if (_adTacticsDao == null) {
                    _adTacticsDao = new BookRuleDaoImpl(this);
                }
                return _adTacticsDao;
            }
        }
    }
}
