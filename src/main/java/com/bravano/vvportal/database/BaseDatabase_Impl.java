/*
 * Gives Room the SQLite side of BaseDatabase for two tables: OrgBean, with an auto-numbered row
 * id, and org_record, keyed by member and type. The open helper's delegate creates them on a new
 * file, drops them on a destructive migration, and checks that the file's tables match the
 * expected shapes. clearAllTables empties both, and orgDao and orgRecordDao each create their
 * implementation lazily, once per instance.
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
import app.database.dao.OrgDao;
import app.database.dao.OrgDaoImpl;
import app.records.OrgRecordDao;
import app.records.OrgRecordDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Room's implementation of BaseDatabase, written by hand in the shape room-compiler 2.6.1 generates. */
public final class BaseDatabase_Impl extends BaseDatabase {
    /**
     * Read without the lock on the fast path, so volatile is needed for other threads to see a
     * finished DAO.
     */
    private volatile OrgDao _orgDao;

    private volatile OrgRecordDao _orgRecordDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // Schema version 1, so a file at another version goes through Room's migration path. The
        // identity hash passed after the delegate must match the one written into
        // room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // SQLite picks each new row's `_id` and, with AUTOINCREMENT, never reuses one from
                // a deleted row. Nothing else is unique, so the same orgId and memberId can appear
                // in several rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `OrgBean` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orgId` INTEGER NOT NULL, `orgIdf` TEXT, `orgName` TEXT, `enterpriseId` INTEGER NOT NULL, `pageId` INTEGER NOT NULL, `tabName` TEXT, `tabImage` TEXT, `tabSelectedImage` TEXT, `departmentStr` TEXT, `orgLogo` TEXT, `isShow` INTEGER NOT NULL, `memberId` INTEGER NOT NULL, `enable` INTEGER NOT NULL)");
                // One time value per (memberId, type) pair; the key forbids a second row for the
                // same pair.
                db.execSQL("CREATE TABLE IF NOT EXISTS `org_record` (`memberId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`memberId`, `type`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash in the single fixed-id row so later opens can compare
                // it.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a5653e1b7b4746a56e258e5a3cf54e3a')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Runs only on a destructive migration, so all organisations and records are lost
                // and the tables come back empty.
                db.execSQL("DROP TABLE IF EXISTS `OrgBean`");
                db.execSQL("DROP TABLE IF EXISTS `org_record`");
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                // Callbacks hear of a new file only after createAllTables has built both tables.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Stores the open connection first; the tracker and the callbacks then run against
                // it.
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
                // No FTS tables are created here, so there are no sync triggers to drop.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Capacity 14 matches the column count. `_id` is the only key column (position 1).
                // As in the CREATE line, the other INTEGER columns are NOT NULL and every TEXT
                // column is nullable.
                final HashMap<String, TableInfo.Column> _columnsOrgBean = new HashMap<String, TableInfo.Column>(14);
                _columnsOrgBean.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrgBean.put("orgId", new TableInfo.Column("orgId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrgBean.put("orgIdf", new TableInfo.Column("orgIdf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrgBean.put("orgName", new TableInfo.Column("orgName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrgBean.put("enterpriseId", new TableInfo.Column("enterpriseId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrgBean.put("pageId", new TableInfo.Column("pageId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrgBean.put("tabName", new TableInfo.Column("tabName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrgBean.put("tabImage", new TableInfo.Column("tabImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrgBean.put("tabSelectedImage", new TableInfo.Column("tabSelectedImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrgBean.put("departmentStr", new TableInfo.Column("departmentStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrgBean.put("orgLogo", new TableInfo.Column("orgLogo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrgBean.put("isShow", new TableInfo.Column("isShow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrgBean.put("memberId", new TableInfo.Column("memberId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrgBean.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoOrgBean = new TableInfo("OrgBean", _columnsOrgBean, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // Reads what the file really holds; a missing table or any differing column, key
                // or index makes equals fail.
                final TableInfo _existingOrgBean = TableInfo.read(db, "OrgBean");
                if (!_infoOrgBean.equals(_existingOrgBean)) {
                    // Fails on the first table that differs, with a message naming the table, its
                    // entity class, and the expected and found shapes.
                    return new RoomOpenHelper.ValidationResult(false, "OrgBean(com.bravano.vvportal.datasource.bean.OrgBean).\n"
                            + " Expected:\n" + _infoOrgBean + "\n"
                            + " Found:\n" + _existingOrgBean);
                }
                final HashMap<String, TableInfo.Column> _columnsorg_record = new HashMap<String, TableInfo.Column>(3);
                // Key positions 1 and 2 follow PRIMARY KEY(`memberId`, `type`); time sits outside
                // the key with 0.
                _columnsorg_record.put("memberId", new TableInfo.Column("memberId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsorg_record.put("type", new TableInfo.Column("type", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsorg_record.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoorg_record = new TableInfo("org_record", _columnsorg_record, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingorg_record = TableInfo.read(db, "org_record");
                if (!_infoorg_record.equals(_existingorg_record)) {
                    return new RoomOpenHelper.ValidationResult(false, "org_record(app.data.OrgMemberRecord).\n"
                            + " Expected:\n" + _infoorg_record + "\n"
                            + " Found:\n" + _existingorg_record);
                }
                // Both tables matched the expected shapes.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a5653e1b7b4746a56e258e5a3cf54e3a", "3f414ddc899cfa3ee7ec46fff3fe25a8");
        // Builds the SQLite helper for config's file name, base.db from BaseDatabase.getInstance,
        // with the callback above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Room observers are told of writes to these two tables; the empty maps mean no FTS shadow
        // tables and no views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "OrgBean","org_record");
    }

    @Override
    public void clearAllTables() {
        // On the main thread this passes only when main-thread queries were allowed, as
        // BaseDatabase.getInstance allows them.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes commit together or, on failure, neither does.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `OrgBean`");
            _db.execSQL("DELETE FROM `org_record`");
            super.setTransactionSuccessful();
        } finally {
            // Runs whether or not the deletes succeeded. The FULL checkpoint writes the WAL back
            // into the database file, then VACUUM shrinks it.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction, so it runs only once none is open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO interface points to the type converters its implementation requires, and Room
        // compares this with the converters it was given.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(OrgDao.class, OrgDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(OrgRecordDao.class, OrgRecordDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public OrgDao orgDao() {
        // Fast path without locking once the DAO is built; the check inside the lock stops a
        // second thread from creating another OrgDaoImpl.
        if (_orgDao != null) {
            return _orgDao;
        } else {
            synchronized (this) {
                if (_orgDao == null) {
                    _orgDao = new OrgDaoImpl(this);
                }
                return _orgDao;
            }
        }
    }

    @Override
    public OrgRecordDao orgRecordDao() {
        if (_orgRecordDao != null) {
            return _orgRecordDao;
        } else {
            // synchronized (this) shares one lock with orgDao, so only one DAO is built at a time.
            synchronized (this) {
                if (_orgRecordDao == null) {
                    _orgRecordDao = new OrgRecordDaoImpl(this);
                }
                return _orgRecordDao;
            }
        }
    }
}
