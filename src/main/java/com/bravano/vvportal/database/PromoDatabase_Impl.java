/*
 * Implements PromoDatabase for Room, which finds this class through Room.databaseBuilder by its
 * _Impl suffix and then calls createOpenHelper. The RoomOpenHelper built there runs the delegate
 * below to create, check and open the two promo tables at schema version 1. distributor_info and
 * coupon_info are each keyed by the integer appId, and every open compares the tables on disk with
 * the column lists in onValidateSchema. Once open, each DAO getter builds its implementation once
 * and reuses it. clearAllTables empties both tables in one transaction.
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
import commerce.CouponDao;
import commerce.CouponDaoImpl;
import commerce.DistributorDao;
import commerce.DistributorDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Room's implementation of PromoDatabase, written by hand in the shape room-compiler 2.6.1 generates. */
public final class PromoDatabase_Impl extends PromoDatabase {
    /**
     * Stays null until the first distributorDao() call. It is volatile so that the getter's
     * unlocked read never sees a half-built DAO from another thread.
     */
    private volatile DistributorDao _distributorDao;

    /**
     * Same rule as _distributorDao, filled by couponDao(). Neither field is ever reset, so one DAO
     * object serves the whole life of this database instance.
     */
    private volatile CouponDao _couponDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // The schema version 1 passed to the delegate is what the open helper compares with the
        // file's stored version to decide between creating, migrating or simply opening. The two
        // strings after the delegate are identity hashes checked against room_master_table. The
        // first must equal the value written in createAllTables, or Room will not open the file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // appId is the only key, so the table can hold at most one distributor row per
                // appId. Every other column is nullable TEXT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `distributor_info` (`appId` INTEGER NOT NULL, `appIdentifier` TEXT, `distributorId` TEXT, `promotionId` TEXT, PRIMARY KEY(`appId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `coupon_info` (`appId` INTEGER NOT NULL, `appIdentifier` TEXT, `couponId` TEXT, `couponUserId` TEXT, `dId` TEXT, `startTime` TEXT, `endTime` TEXT, PRIMARY KEY(`appId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the schema identity that is read back on every later open. INSERT OR
                // REPLACE keeps a single row there however often this runs.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3fa8c264940087504e5f9821482a0e12')");
            }

            // Drops both promo tables and only then tells each registered callback about the
            // destructive migration, so callbacks see the schema already gone. mCallbacks is null
            // when the builder got no callbacks, hence the check.
            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `distributor_info`");
                db.execSQL("DROP TABLE IF EXISTS `coupon_info`");
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            // Runs on a brand-new file after createAllTables. It seeds no rows and only forwards
            // the event to registered callbacks.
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
                // mDatabase and the invalidation tracker are set up before any onOpen callback
                // runs, so a callback that queries or observes tables finds both ready.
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
                // Removes Room's FTS sync triggers before a migration runs. onPostMigrate below
                // has nothing to restore afterwards.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Builds the expected distributor_info layout. Each Column gives the name, type,
                // not-null flag and primary-key position (1 for appId, 0 for the rest).
                // TableInfo.read then loads the real layout from the file for comparison.
                final HashMap<String, TableInfo.Column> _columnsdistributor_info = new HashMap<String, TableInfo.Column>(4);
                _columnsdistributor_info.put("appId", new TableInfo.Column("appId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsdistributor_info.put("appIdentifier", new TableInfo.Column("appIdentifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsdistributor_info.put("distributorId", new TableInfo.Column("distributorId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsdistributor_info.put("promotionId", new TableInfo.Column("promotionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infodistributor_info = new TableInfo("distributor_info", _columnsdistributor_info, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingdistributor_info = TableInfo.read(db, "distributor_info");
                // A mismatch returns at once with both layouts in the message, so coupon_info is
                // not examined when distributor_info already differs.
                if (!_infodistributor_info.equals(_existingdistributor_info)) {
                    return new RoomOpenHelper.ValidationResult(false, "distributor_info(commerce.DistributorInfo).\n"
                            + " Expected:\n" + _infodistributor_info + "\n"
                            + " Found:\n" + _existingdistributor_info);
                }
                // coupon_info expects seven columns, with the map sized to match. appId is the
                // only not-null column and the only key, mirroring the CREATE statement. Changing
                // either side without a migration fails this check.
                final HashMap<String, TableInfo.Column> _columnscoupon_info = new HashMap<String, TableInfo.Column>(7);
                _columnscoupon_info.put("appId", new TableInfo.Column("appId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscoupon_info.put("appIdentifier", new TableInfo.Column("appIdentifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscoupon_info.put("couponId", new TableInfo.Column("couponId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscoupon_info.put("couponUserId", new TableInfo.Column("couponUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscoupon_info.put("dId", new TableInfo.Column("dId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscoupon_info.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscoupon_info.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infocoupon_info = new TableInfo("coupon_info", _columnscoupon_info, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingcoupon_info = TableInfo.read(db, "coupon_info");
                if (!_infocoupon_info.equals(_existingcoupon_info)) {
                    return new RoomOpenHelper.ValidationResult(false, "coupon_info(commerce.CouponInfo).\n"
                            + " Expected:\n" + _infocoupon_info + "\n"
                            + " Found:\n" + _existingcoupon_info);
                }
                // Reached only when both tables matched. The open then completes.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "3fa8c264940087504e5f9821482a0e12", "1301bd554c40cc8c995a9f62444fdafa");
        // Wraps the callback in a SupportSQLiteOpenHelper for config.name, which is promo.db when
        // built through getInstance, using the factory the builder was given.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The schema has no FTS shadow tables and no views, so both maps are empty. The tracker
        // watches only the two table names that follow.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "distributor_info","coupon_info");
    }

    @Override
    public void clearAllTables() {
        // Runs Room's main-thread check, then deletes both tables inside one transaction. If
        // either DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls back,
        // leaving both tables as they were.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `distributor_info`");
            _db.execSQL("DELETE FROM `coupon_info`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction closes, a full WAL checkpoint copies the log into the main
            // file. VACUUM then shrinks the file, but only when no outer transaction is still
            // open, because SQLite rejects VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation reports, so Room can
        // check that the builder supplied every required converter.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(DistributorDao.class, DistributorDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CouponDao.class, CouponDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public DistributorDao distributorDao() {
        // Double-checked lazy creation. Later calls return through the unlocked read, and the
        // recheck under the lock on this stops two racing threads from each building a
        // DistributorDaoImpl.
        if (_distributorDao != null) {
            return _distributorDao;
        } else {
            synchronized (this) {
                if (_distributorDao == null) {
                    _distributorDao = new DistributorDaoImpl(this);
                }
                return _distributorDao;
            }
        }
    }

    @Override
    public CouponDao couponDao() {
        // couponDao() follows the same pattern and takes the same lock on this. A first call to
        // either getter briefly waits for a first call to the other.
        if (_couponDao != null) {
            return _couponDao;
        } else {
            synchronized (this) {
                if (_couponDao == null) {
                    _couponDao = new CouponDaoImpl(this);
                }
                return _couponDao;
            }
        }
    }
}
