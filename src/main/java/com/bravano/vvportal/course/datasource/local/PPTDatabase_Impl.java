/*
 * Implements PPTDatabase for Room. It defines the PPTPaint and PPTPageDrawing tables, creates them
 * on first open, and checks them against the file's real schema on later opens. It also hands out
 * one lazily made DAO of each kind. During setup Room calls createOpenHelper and
 * createInvalidationTracker. The open callback then stores the open database and starts
 * invalidation tracking before user callbacks run. Both DAO getters lock on this instance, and
 * clearAllTables empties both tables in one transaction.
 */
package com.bravano.vvportal.course.datasource.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.course.dao.PptDrawingDao;
import app.course.dao.PptDrawingDaoImpl;
import app.course.dao.PptPaintDao;
import app.course.dao.PptPaintDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PPTDatabase_Impl extends PPTDatabase {
    /**
     * Cached DAOs stay null until first requested. Volatile lets the unlocked first check in each
     * getter see a finished object.
     */
    private volatile PptDrawingDao pageDrawingDao;

    private volatile PptPaintDao paintDao;

    @Override
    public PptPaintDao getPaintDao() {
        // This is double-checked locking. The fast path returns the cached DAO without locking;
        // inside the lock the field is checked again, so two racing threads still build only one
        // PptPaintDaoImpl.
        if (paintDao != null) {
            return paintDao;
        } else {
            synchronized (this) {
                if(paintDao == null) {
                    paintDao = new PptPaintDaoImpl(this);
                }
                return paintDao;
            }
        }
    }

    @Override
    public PptDrawingDao getPageDrawingDao() {
        // Same pattern and same monitor as getPaintDao, so the two getters never build DAOs at the
        // same time.
        if (pageDrawingDao != null) {
            return pageDrawingDao;
        } else {
            synchronized (this) {
                if(pageDrawingDao == null) {
                    pageDrawingDao = new PptDrawingDaoImpl(this);
                }
                return pageDrawingDao;
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views exist, so both maps stay empty and only the two named tables
        // are watched for changes.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "PPTPaint","PPTPageDrawing");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 is the schema version. RoomOpenHelper checks it, together with the
        // hashes passed after the delegate, against what the database file records.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column types, NOT NULL flags and key columns here must match the TableInfo built
                // in onValidateSchema, or the next open fails validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PPTPaint` (`_id` INTEGER NOT NULL, `size` INTEGER NOT NULL, `color` INTEGER NOT NULL, `mode` INTEGER NOT NULL, `canUndo` INTEGER NOT NULL, `canRedo` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
                // The composite key (bookId, lessonId, position) allows one row per position for a
                // lesson within a book.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PPTPageDrawing` (`bookId` INTEGER NOT NULL, `lessonId` INTEGER NOT NULL, `position` INTEGER NOT NULL, `drawingItemJson` TEXT, PRIMARY KEY(`bookId`, `lessonId`, `position`))");
                // room_master_table keeps the identity hash written on the next line, and
                // RoomOpenHelper reads it back on later opens to detect a schema change.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '367a3e19f881bf00443e6b4e0a8de430')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Both tables are dropped before the callbacks are told, so onDestructiveMigration
                // listeners run against a database without them.
                _db.execSQL("DROP TABLE IF EXISTS `PPTPaint`");
                _db.execSQL("DROP TABLE IF EXISTS `PPTPageDrawing`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Runs only when the file is first created, after createAllTables, so callbacks
                // can seed the new tables.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase has to be assigned before internalInitInvalidationTracker and the user
                // callbacks, because both work through the open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                // User onOpen callbacks run last, once invalidation tracking is ready.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column takes a name, an SQL type, a NOT NULL flag, a primary-key position
                // (0 outside the key) and a default value (none here). _id is key position 1 of
                // PPTPaint.
                final HashMap<String, TableInfo.Column> _columnsPPTPaint = new HashMap<String, TableInfo.Column>(6);
                _columnsPPTPaint.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                _columnsPPTPaint.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                _columnsPPTPaint.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
                _columnsPPTPaint.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0, null, 1));
                _columnsPPTPaint.put("canUndo", new TableInfo.Column("canUndo", "INTEGER", true, 0, null, 1));
                _columnsPPTPaint.put("canRedo", new TableInfo.Column("canRedo", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPPTPaint = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPPTPaint = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPPTPaint = new TableInfo("PPTPaint", _columnsPPTPaint, _foreignKeysPPTPaint, _indicesPPTPaint);
                // TableInfo.read loads what the file actually contains, so equals compares the
                // declared columns, foreign keys and indices with the real ones.
                final TableInfo _existingPPTPaint = TableInfo.read(_db, "PPTPaint");
                if (!_infoPPTPaint.equals(_existingPPTPaint)) {
                    // Returns on the first mismatch, so PPTPageDrawing is not checked when
                    // PPTPaint differs. The message names the table, its entity class and both
                    // schemas.
                    return new RoomOpenHelper.ValidationResult(false, "PPTPaint(app.course.dao.PptPaint).\n"
                            + " Expected:\n" + _infoPPTPaint + "\n"
                            + " Found:\n" + _existingPPTPaint);
                }
                final HashMap<String, TableInfo.Column> _columnsPPTPageDrawing = new HashMap<String, TableInfo.Column>(4);
                // Key positions 1, 2 and 3 give the order of the composite key, matching PRIMARY
                // KEY(bookId, lessonId, position) in the create statement.
                _columnsPPTPageDrawing.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 1, null, 1));
                _columnsPPTPageDrawing.put("lessonId", new TableInfo.Column("lessonId", "INTEGER", true, 2, null, 1));
                _columnsPPTPageDrawing.put("position", new TableInfo.Column("position", "INTEGER", true, 3, null, 1));
                // The NOT NULL flag is false here because drawingItemJson is the only column that
                // may hold null.
                _columnsPPTPageDrawing.put("drawingItemJson", new TableInfo.Column("drawingItemJson", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPPTPageDrawing = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPPTPageDrawing = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPPTPageDrawing = new TableInfo("PPTPageDrawing", _columnsPPTPageDrawing, _foreignKeysPPTPageDrawing, _indicesPPTPageDrawing);
                final TableInfo _existingPPTPageDrawing = TableInfo.read(_db, "PPTPageDrawing");
                if (!_infoPPTPageDrawing.equals(_existingPPTPageDrawing)) {
                    return new RoomOpenHelper.ValidationResult(false, "PPTPageDrawing(com.bravano.vvportal.course.datasource.local.PPTPageDrawing).\n"
                            + " Expected:\n" + _infoPPTPageDrawing + "\n"
                            + " Found:\n" + _existingPPTPageDrawing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "367a3e19f881bf00443e6b4e0a8de430", "f6cf5d840bb44357e8a24ec57fde7c0e");
        // The helper takes its file name from the builder's configuration and uses the callback
        // above for create, upgrade and open.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The configuration's factory builds the actual SQLite helper, so the backend is chosen
        // there.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are declared, so the given specs go unused and Room gets an
        // empty list.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries, since deleting
        // and vacuuming block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction: either both tables end up empty, or, if one
            // delete fails, neither change is kept.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `PPTPaint`");
            _db.execSQL("DELETE FROM `PPTPageDrawing`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block ends the transaction first. The checkpoint then copies
            // write-ahead-log pages into the main file.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open on this connection. Otherwise it shrinks the file after the deletes.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation needs, so Room can
        // check that they were supplied.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(PptPaintDao.class, PptPaintDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PptDrawingDao.class, PptDrawingDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
