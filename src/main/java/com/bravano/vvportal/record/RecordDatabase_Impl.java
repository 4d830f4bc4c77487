/*
 * Implements RecordDatabase's Room contract by hand. It creates, drops, validates and clears five
 * tables (material_record, previous_material, stat_config, api_pull, api_push) and hands out one
 * lazily built DAO per interface. Room calls createOpenHelper when the database is built. The
 * RoomOpenHelper delegate it wraps creates the tables on first open, checks the stored identity
 * hash and validates every table against the expected columns, so the CREATE statements, the
 * validation maps and the hashes must always change together. createInvalidationTracker names the
 * tables observers can watch, and getRequiredTypeConverters tells Room which converters each DAO
 * needs.
 */
package com.bravano.vvportal.record;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.material.ApiPullDao;
import app.material.ApiPullDaoImpl;
import app.material.ApiPushDao;
import app.material.ApiPushDaoImpl;
import app.material.MaterialRecordDao;
import app.material.MaterialRecordDaoImpl;
import app.material.MaterialRecordStore;
import app.material.PreviousMaterialDaoImpl;
import app.material.RecordDao;
import app.material.StatConfigDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Room's implementation of RecordDatabase, written by hand in the shape room-compiler 2.6.1 generates. */
public final class RecordDatabase_Impl extends RecordDatabase {
    /**
     * Each DAO is built on first request and then reused; volatile lets the unlocked read in each
     * accessor see a fully built instance.
     */
    private volatile MaterialRecordDao _materialRecordDao;

    private volatile MaterialRecordStore _materialEntryDao;

    private volatile RecordDao _recordDao;

    private volatile ApiPullDao _apiPullDao;

    private volatile ApiPushDao _apiPushDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // Delegate(1) declares schema version 1. A database file at another version needs a
        // migration, or a destructive fallback set on the builder, before it opens.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // One row per user, book and lesson: a second row with the same three keys
                // conflicts with the primary key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `material_record` (`userId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookCompanyId` INTEGER NOT NULL, `bookType` INTEGER NOT NULL, `bookSubType` INTEGER NOT NULL, `lessonId` INTEGER NOT NULL, `lessonIndex` INTEGER NOT NULL, `lessonType` INTEGER NOT NULL, `materialPosition` REAL NOT NULL, `materialSubPosition` REAL NOT NULL, `materialDuration` REAL NOT NULL, `finishStatus` INTEGER NOT NULL, `sendStatus` INTEGER NOT NULL, `sysTime` INTEGER NOT NULL, PRIMARY KEY(`userId`, `bookId`, `lessonId`))");
                // One row per user and book, keyed by that pair, so a user's later row for a book
                // takes the same key as the earlier one.
                db.execSQL("CREATE TABLE IF NOT EXISTS `previous_material` (`userId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookCompanyId` INTEGER NOT NULL, `bookType` INTEGER NOT NULL, `bookSubType` INTEGER NOT NULL, `courseUnitIndex` INTEGER NOT NULL, `coursePageIndex` INTEGER NOT NULL, `materialId` INTEGER NOT NULL, `materialIndex` INTEGER NOT NULL, `totalMaterial` INTEGER NOT NULL, `sendStatus` INTEGER NOT NULL, `sysTime` INTEGER NOT NULL, PRIMARY KEY(`userId`, `bookId`))");
                // ids come from AUTOINCREMENT, so SQLite never hands out an id again after its row
                // is deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `stat_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sendStatus` INTEGER NOT NULL, `sendType` INTEGER NOT NULL, `sendBound` INTEGER NOT NULL, `pullStatus` INTEGER NOT NULL, `pullType` INTEGER NOT NULL, `pullBound` INTEGER NOT NULL)");
                // One counter row per book.
                db.execSQL("CREATE TABLE IF NOT EXISTS `api_pull` (`bookId` INTEGER NOT NULL, `count` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`bookId`))");
                // One counter row per user.
                db.execSQL("CREATE TABLE IF NOT EXISTS `api_push` (`userId` INTEGER NOT NULL, `count` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
                // Room's bookkeeping table keeps the identity hash under id 42. On later opens it
                // is compared with the hash passed to RoomOpenHelper below, and a mismatch stops
                // the open.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7333d1b0a3e385bbd0d59003c2c167ee')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Only the five entity tables are dropped; room_master_table stays and is
                // rewritten when createAllTables runs again.
                db.execSQL("DROP TABLE IF EXISTS `material_record`");
                db.execSQL("DROP TABLE IF EXISTS `previous_material`");
                db.execSQL("DROP TABLE IF EXISTS `stat_config`");
                db.execSQL("DROP TABLE IF EXISTS `api_pull`");
                db.execSQL("DROP TABLE IF EXISTS `api_push`");
                // Registered callbacks hear of the destructive migration only after the drops.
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
                // mDatabase and the invalidation tracker are set before the user callbacks, so a
                // query run from a callback finds the database ready.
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
                // Removes FTS sync triggers before a migration; no FTS tables are declared here,
                // which is also why the shadow table map below is empty.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Each column entry gives the name, the type affinity, not-null, the position in
                // the primary key (0 when the column is not part of it) and the default value. The
                // map's capacity is the table's column count, 14 here.
                final HashMap<String, TableInfo.Column> _columnsmaterial_record = new HashMap<String, TableInfo.Column>(14);
                _columnsmaterial_record.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmaterial_record.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmaterial_record.put("bookCompanyId", new TableInfo.Column("bookCompanyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmaterial_record.put("bookType", new TableInfo.Column("bookType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmaterial_record.put("bookSubType", new TableInfo.Column("bookSubType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmaterial_record.put("lessonId", new TableInfo.Column("lessonId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmaterial_record.put("lessonIndex", new TableInfo.Column("lessonIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmaterial_record.put("lessonType", new TableInfo.Column("lessonType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmaterial_record.put("materialPosition", new TableInfo.Column("materialPosition", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmaterial_record.put("materialSubPosition", new TableInfo.Column("materialSubPosition", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmaterial_record.put("materialDuration", new TableInfo.Column("materialDuration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmaterial_record.put("finishStatus", new TableInfo.Column("finishStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmaterial_record.put("sendStatus", new TableInfo.Column("sendStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmaterial_record.put("sysTime", new TableInfo.Column("sysTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys or indices are expected; TableInfo.read loads what the file
                // actually holds, and any difference in columns, keys or indices fails the check.
                final TableInfo _infomaterial_record = new TableInfo("material_record", _columnsmaterial_record, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingmaterial_record = TableInfo.read(db, "material_record");
                if (!_infomaterial_record.equals(_existingmaterial_record)) {
                    // A failed check names the table and its entity class and prints both shapes;
                    // returning here skips the remaining tables, and Room reports the result as an
                    // error on open.
                    return new RoomOpenHelper.ValidationResult(false, "material_record(app.material.MaterialRecord).\n"
                            + " Expected:\n" + _infomaterial_record + "\n"
                            + " Found:\n" + _existingmaterial_record);
                }
                // The same check for previous_material, with its 12 columns and its two-column
                // key.
                final HashMap<String, TableInfo.Column> _columnsprevious_material = new HashMap<String, TableInfo.Column>(12);
                _columnsprevious_material.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsprevious_material.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsprevious_material.put("bookCompanyId", new TableInfo.Column("bookCompanyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsprevious_material.put("bookType", new TableInfo.Column("bookType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsprevious_material.put("bookSubType", new TableInfo.Column("bookSubType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsprevious_material.put("courseUnitIndex", new TableInfo.Column("courseUnitIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsprevious_material.put("coursePageIndex", new TableInfo.Column("coursePageIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsprevious_material.put("materialId", new TableInfo.Column("materialId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsprevious_material.put("materialIndex", new TableInfo.Column("materialIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsprevious_material.put("totalMaterial", new TableInfo.Column("totalMaterial", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsprevious_material.put("sendStatus", new TableInfo.Column("sendStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsprevious_material.put("sysTime", new TableInfo.Column("sysTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoprevious_material = new TableInfo("previous_material", _columnsprevious_material, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingprevious_material = TableInfo.read(db, "previous_material");
                if (!_infoprevious_material.equals(_existingprevious_material)) {
                    return new RoomOpenHelper.ValidationResult(false, "previous_material(app.material.MaterialEntry).\n"
                            + " Expected:\n" + _infoprevious_material + "\n"
                            + " Found:\n" + _existingprevious_material);
                }
                final HashMap<String, TableInfo.Column> _columnsstat_config = new HashMap<String, TableInfo.Column>(7);
                // id is the only key column, at position 1.
                _columnsstat_config.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsstat_config.put("sendStatus", new TableInfo.Column("sendStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsstat_config.put("sendType", new TableInfo.Column("sendType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsstat_config.put("sendBound", new TableInfo.Column("sendBound", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsstat_config.put("pullStatus", new TableInfo.Column("pullStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsstat_config.put("pullType", new TableInfo.Column("pullType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsstat_config.put("pullBound", new TableInfo.Column("pullBound", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infostat_config = new TableInfo("stat_config", _columnsstat_config, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingstat_config = TableInfo.read(db, "stat_config");
                if (!_infostat_config.equals(_existingstat_config)) {
                    return new RoomOpenHelper.ValidationResult(false, "stat_config(app.material.SendPullConfig).\n"
                            + " Expected:\n" + _infostat_config + "\n"
                            + " Found:\n" + _existingstat_config);
                }
                // api_pull and api_push each have one key column and two counters.
                final HashMap<String, TableInfo.Column> _columnsapi_pull = new HashMap<String, TableInfo.Column>(3);
                _columnsapi_pull.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsapi_pull.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsapi_pull.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoapi_pull = new TableInfo("api_pull", _columnsapi_pull, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingapi_pull = TableInfo.read(db, "api_pull");
                if (!_infoapi_pull.equals(_existingapi_pull)) {
                    return new RoomOpenHelper.ValidationResult(false, "api_pull(app.material.ApiPull).\n"
                            + " Expected:\n" + _infoapi_pull + "\n"
                            + " Found:\n" + _existingapi_pull);
                }
                final HashMap<String, TableInfo.Column> _columnsapi_push = new HashMap<String, TableInfo.Column>(3);
                _columnsapi_push.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsapi_push.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsapi_push.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoapi_push = new TableInfo("api_push", _columnsapi_push, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingapi_push = TableInfo.read(db, "api_push");
                if (!_infoapi_push.equals(_existingapi_push)) {
                    return new RoomOpenHelper.ValidationResult(false, "api_push(app.material.ApiPush).\n"
                            + " Expected:\n" + _infoapi_push + "\n"
                            + " Found:\n" + _existingapi_push);
                }
                // Reached only when all five tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7333d1b0a3e385bbd0d59003c2c167ee", "70f369242410ca57b6f97f9b823048b1");
        // The open helper is given the configured database name and the callback built above; Room
        // uses a null name for an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no FTS shadow tables and no views; the five names
        // listed are the tables whose changes observers are told about.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "material_record","previous_material","stat_config","api_pull","api_push");
    }

    @Override
    public void clearAllTables() {
        // assertNotMainThread returns early when the builder allowed main-thread queries, as
        // RecordDatabase's builder does; otherwise a call from the main thread throws.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The five deletes share one transaction, so a failure part way leaves every table as
            // it was.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `material_record`");
            _db.execSQL("DELETE FROM `previous_material`");
            _db.execSQL("DELETE FROM `stat_config`");
            _db.execSQL("DELETE FROM `api_pull`");
            _db.execSQL("DELETE FROM `api_push`");
            super.setTransactionSuccessful();
        } finally {
            // After the transaction ends, the checkpoint copies the WAL into the main file. VACUUM
            // cannot run inside a transaction, so it is skipped while an outer one is still open.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO interface maps to the converter list of the class that implements it, matching
        // the accessors below: MaterialRecordStore to PreviousMaterialDaoImpl and RecordDao to
        // StatConfigDaoImpl.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(MaterialRecordDao.class, MaterialRecordDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(MaterialRecordStore.class, PreviousMaterialDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RecordDao.class, StatConfigDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ApiPullDao.class, ApiPullDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ApiPushDao.class, ApiPushDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public MaterialRecordDao materialRecordDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check under the database's lock stops two threads from each building one.
        if (_materialRecordDao != null) {
            return _materialRecordDao;
        } else {
            synchronized (this) {
                if (_materialRecordDao == null) {
                    _materialRecordDao = new MaterialRecordDaoImpl(this);
                }
                return _materialRecordDao;
            }
        }
    }

    @Override
    public MaterialRecordStore materialEntryDao() {
        // Same lazy pattern; a PreviousMaterialDaoImpl serves the MaterialRecordStore interface.
        if (_materialEntryDao != null) {
            return _materialEntryDao;
        } else {
            synchronized (this) {
                if (_materialEntryDao == null) {
                    _materialEntryDao = new PreviousMaterialDaoImpl(this);
                }
                return _materialEntryDao;
            }
        }
    }

    @Override
    public RecordDao recordDao() {
        // Same lazy pattern; a StatConfigDaoImpl serves the RecordDao interface.
        if (_recordDao != null) {
            return _recordDao;
        } else {
            synchronized (this) {
                if (_recordDao == null) {
                    _recordDao = new StatConfigDaoImpl(this);
                }
                return _recordDao;
            }
        }
    }

    @Override
    public ApiPullDao apiPullDao() {
        // Same lazy pattern for the api_pull DAO.
        if (_apiPullDao != null) {
            return _apiPullDao;
        } else {
            synchronized (this) {
                if (_apiPullDao == null) {
                    _apiPullDao = new ApiPullDaoImpl(this);
                }
                return _apiPullDao;
            }
        }
    }

    @Override
    public ApiPushDao apiPushDao() {
        // Same lazy pattern for the api_push DAO, the last of the five.
        if (_apiPushDao != null) {
            return _apiPushDao;
        } else {
            synchronized (this) {
                if (_apiPushDao == null) {
                    _apiPushDao = new ApiPushDaoImpl(this);
                }
                return _apiPushDao;
            }
        }
    }
}
