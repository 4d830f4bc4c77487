/*
 * Creates, checks and wipes the SQLite tables behind TrainingDatabase and hands out its single
 * DAO. Room calls createOpenHelper when the database is built. The delegate passed to
 * RoomOpenHelper then creates the four tables and the identity row on a new file, checks each
 * table against its expected shape, and drops the tables on a destructive migration.
 * createInvalidationTracker names the same four tables, so the CREATE statements, onValidateSchema
 * and that list have to change together. clearAllTables deletes every row in one transaction, and
 * userGradeDao builds UserGradeDao_Impl lazily, once per database.
 */
package com.bravano.vvportal.training.datasource;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Room's implementation of TrainingDatabase, written by hand in the shape room-compiler 2.6.1 generates. */
public final class TrainingDatabase_Impl extends TrainingDatabase {
    /**
     * Volatile so the lock-free first check in userGradeDao sees a fully built DAO from another
     * thread.
     */
    private volatile UserGradeDao _userGradeDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // Version 1 of the schema. A file at another version needs a migration, and the builder in
        // TrainingDatabase.getInstance adds none and no destructive fallback. The two strings
        // after the delegate are the identity hashes RoomOpenHelper compares with the one stored
        // in room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // One row per member and group: the key is the pair memberId, groupId, so the same
                // group may appear for several members. groupName is the only nullable column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `UserGradeBean` (`memberId` INTEGER NOT NULL, `trainingBookType` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `groupName` TEXT, `userCount` INTEGER NOT NULL, `orgId` INTEGER NOT NULL, `enterpriseId` INTEGER NOT NULL, PRIMARY KEY(`memberId`, `groupId`))");
                // Keyed by trainingId alone, so each training id has one row. TEXT columns are
                // nullable and INTEGER columns are NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `UserGradeTrainingBean` (`trainingId` INTEGER NOT NULL, `trainingIdentifier` TEXT, `trainingName` TEXT, `trainingStartTime` INTEGER NOT NULL, `trainingEndTime` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `trainingType` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookIdentifier` TEXT, `bookType` INTEGER NOT NULL, `bookCoverUrl` TEXT, `companyIdentifier` TEXT, `teachers` TEXT, PRIMARY KEY(`trainingId`))");
                // The key pair lessonId, trainingBookId lets one lesson id appear under several
                // training books.
                db.execSQL("CREATE TABLE IF NOT EXISTS `UserGradeLessonBean` (`lessonId` INTEGER NOT NULL, `trainingBookId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `lessonOrder` INTEGER NOT NULL, `lessonType` INTEGER NOT NULL, `subBookId` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `companyIdentifier` TEXT, `bookIdentifier` TEXT, `subBookCoverUrl` TEXT, `subBookType` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`lessonId`, `trainingBookId`))");
                // The three-column key userId, bookId, bookCompanyId covers the first three fields
                // of RelUserGradeLesson, in the same order.
                db.execSQL("CREATE TABLE IF NOT EXISTS `RelUserGradeLesson` (`userId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookCompanyId` INTEGER NOT NULL, `classroomId` INTEGER NOT NULL, `projectId` INTEGER NOT NULL, `trainingId` INTEGER NOT NULL, `trainingClassroomId` INTEGER NOT NULL, `trainingName` TEXT, `subBookId` INTEGER NOT NULL, `subBookType` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `companyIdentifier` TEXT, `bookIdentifier` TEXT, `groupName` TEXT, PRIMARY KEY(`userId`, `bookId`, `bookCompanyId`))");
                // Room's own table for the identity hash; CREATE IF NOT EXISTS keeps an existing
                // one.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row. Its hash must equal the first hash passed
                // to RoomOpenHelper below, or Room refuses to open the file. Any change to the
                // CREATE statements above also has to be made in onValidateSchema.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a9d4225edf92b3b8f6d3b4dafcb714db')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Runs for a destructive migration. room_master_table is left in place, and
                // createAllTables later overwrites its row.
                db.execSQL("DROP TABLE IF EXISTS `UserGradeBean`");
                db.execSQL("DROP TABLE IF EXISTS `UserGradeTrainingBean`");
                db.execSQL("DROP TABLE IF EXISTS `UserGradeLessonBean`");
                db.execSQL("DROP TABLE IF EXISTS `RelUserGradeLesson`");
                // mCallbacks is null when the builder registered no callback. Otherwise each
                // callback learns of the destructive migration after all four drops.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                // Runs after the tables are created on a new file, so callbacks see the empty
                // tables.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Stores the open database for RoomDatabase before starting the invalidation
                // tracker on it, so user onOpen callbacks run with tracking already in place.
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
                // Removes FTS sync triggers before a migration; none of the four tables created
                // here is an FTS table.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Nothing is needed after a migration.
            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // The expected shape of UserGradeBean. Each Column takes a name, type, NOT NULL
                // flag, key position, default and origin. Key positions 1 and 2 give memberId then
                // groupId, the order of the PRIMARY KEY, and 0 marks a column outside the key. The
                // map size 7 is the column count.
                final HashMap<String, TableInfo.Column> _columnsUserGradeBean = new HashMap<String, TableInfo.Column>(7);
                _columnsUserGradeBean.put("memberId", new TableInfo.Column("memberId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeBean.put("trainingBookType", new TableInfo.Column("trainingBookType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeBean.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                // false here matches the TEXT column declared without NOT NULL.
                _columnsUserGradeBean.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeBean.put("userCount", new TableInfo.Column("userCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeBean.put("orgId", new TableInfo.Column("orgId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeBean.put("enterpriseId", new TableInfo.Column("enterpriseId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys and no indices are expected for this table.
                final TableInfo _infoUserGradeBean = new TableInfo("UserGradeBean", _columnsUserGradeBean, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // Reads the columns, keys and indices the table has in the file now.
                final TableInfo _existingUserGradeBean = TableInfo.read(db, "UserGradeBean");
                // The first table that differs ends the check, and Room then throws with this
                // message, which holds both the expected and the found shape.
                if (!_infoUserGradeBean.equals(_existingUserGradeBean)) {
                    return new RoomOpenHelper.ValidationResult(false, "UserGradeBean(com.bravano.vvportal.training.datasource.UserGradeBean).\n"
                            + " Expected:\n" + _infoUserGradeBean + "\n"
                            + " Found:\n" + _existingUserGradeBean);
                }
                // 16 columns; trainingId alone has key position 1, matching its single-column
                // PRIMARY KEY.
                final HashMap<String, TableInfo.Column> _columnsUserGradeTrainingBean = new HashMap<String, TableInfo.Column>(16);
                _columnsUserGradeTrainingBean.put("trainingId", new TableInfo.Column("trainingId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeTrainingBean.put("trainingIdentifier", new TableInfo.Column("trainingIdentifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeTrainingBean.put("trainingName", new TableInfo.Column("trainingName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeTrainingBean.put("trainingStartTime", new TableInfo.Column("trainingStartTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeTrainingBean.put("trainingEndTime", new TableInfo.Column("trainingEndTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeTrainingBean.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeTrainingBean.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeTrainingBean.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeTrainingBean.put("trainingType", new TableInfo.Column("trainingType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // groupId is an ordinary column here, with position 0, unlike in UserGradeBean,
                // where it is part of the key.
                _columnsUserGradeTrainingBean.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeTrainingBean.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeTrainingBean.put("bookIdentifier", new TableInfo.Column("bookIdentifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeTrainingBean.put("bookType", new TableInfo.Column("bookType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeTrainingBean.put("bookCoverUrl", new TableInfo.Column("bookCoverUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeTrainingBean.put("companyIdentifier", new TableInfo.Column("companyIdentifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeTrainingBean.put("teachers", new TableInfo.Column("teachers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoUserGradeTrainingBean = new TableInfo("UserGradeTrainingBean", _columnsUserGradeTrainingBean, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // The same comparison as for UserGradeBean, now against this table's expected
                // shape.
                final TableInfo _existingUserGradeTrainingBean = TableInfo.read(db, "UserGradeTrainingBean");
                if (!_infoUserGradeTrainingBean.equals(_existingUserGradeTrainingBean)) {
                    return new RoomOpenHelper.ValidationResult(false, "UserGradeTrainingBean(com.bravano.vvportal.training.datasource.UserGradeTrainingBean).\n"
                            + " Expected:\n" + _infoUserGradeTrainingBean + "\n"
                            + " Found:\n" + _existingUserGradeTrainingBean);
                }
                // lessonId at position 1 and trainingBookId at position 2 match PRIMARY
                // KEY(lessonId, trainingBookId); the positions must follow that order.
                final HashMap<String, TableInfo.Column> _columnsUserGradeLessonBean = new HashMap<String, TableInfo.Column>(14);
                _columnsUserGradeLessonBean.put("lessonId", new TableInfo.Column("lessonId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeLessonBean.put("trainingBookId", new TableInfo.Column("trainingBookId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeLessonBean.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeLessonBean.put("lessonOrder", new TableInfo.Column("lessonOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeLessonBean.put("lessonType", new TableInfo.Column("lessonType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeLessonBean.put("subBookId", new TableInfo.Column("subBookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeLessonBean.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeLessonBean.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeLessonBean.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeLessonBean.put("companyIdentifier", new TableInfo.Column("companyIdentifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeLessonBean.put("bookIdentifier", new TableInfo.Column("bookIdentifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeLessonBean.put("subBookCoverUrl", new TableInfo.Column("subBookCoverUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserGradeLessonBean.put("subBookType", new TableInfo.Column("subBookType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // id is NOT NULL but is not part of the key.
                _columnsUserGradeLessonBean.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoUserGradeLessonBean = new TableInfo("UserGradeLessonBean", _columnsUserGradeLessonBean, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingUserGradeLessonBean = TableInfo.read(db, "UserGradeLessonBean");
                if (!_infoUserGradeLessonBean.equals(_existingUserGradeLessonBean)) {
                    return new RoomOpenHelper.ValidationResult(false, "UserGradeLessonBean(com.bravano.vvportal.training.datasource.UserGradeLessonBean).\n"
                            + " Expected:\n" + _infoUserGradeLessonBean + "\n"
                            + " Found:\n" + _existingUserGradeLessonBean);
                }
                // Positions 1 to 3 follow the key order userId, bookId, bookCompanyId; a key
                // declared in another order would not match.
                final HashMap<String, TableInfo.Column> _columnsRelUserGradeLesson = new HashMap<String, TableInfo.Column>(14);
                _columnsRelUserGradeLesson.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRelUserGradeLesson.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRelUserGradeLesson.put("bookCompanyId", new TableInfo.Column("bookCompanyId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRelUserGradeLesson.put("classroomId", new TableInfo.Column("classroomId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRelUserGradeLesson.put("projectId", new TableInfo.Column("projectId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRelUserGradeLesson.put("trainingId", new TableInfo.Column("trainingId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRelUserGradeLesson.put("trainingClassroomId", new TableInfo.Column("trainingClassroomId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRelUserGradeLesson.put("trainingName", new TableInfo.Column("trainingName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRelUserGradeLesson.put("subBookId", new TableInfo.Column("subBookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRelUserGradeLesson.put("subBookType", new TableInfo.Column("subBookType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRelUserGradeLesson.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRelUserGradeLesson.put("companyIdentifier", new TableInfo.Column("companyIdentifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRelUserGradeLesson.put("bookIdentifier", new TableInfo.Column("bookIdentifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRelUserGradeLesson.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoRelUserGradeLesson = new TableInfo("RelUserGradeLesson", _columnsRelUserGradeLesson, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingRelUserGradeLesson = TableInfo.read(db, "RelUserGradeLesson");
                if (!_infoRelUserGradeLesson.equals(_existingRelUserGradeLesson)) {
                    return new RoomOpenHelper.ValidationResult(false, "RelUserGradeLesson(com.bravano.vvportal.training.datasource.RelUserGradeLesson).\n"
                            + " Expected:\n" + _infoRelUserGradeLesson + "\n"
                            + " Found:\n" + _existingRelUserGradeLesson);
                }
                // Reached only when all four tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a9d4225edf92b3b8f6d3b4dafcb714db", "26353eb7e525a1d0b89d03dc2635d55e");
        // The helper gets the file name from the configuration, which TrainingDatabase sets to
        // training.db, and the callback above. The tables are therefore created or checked by that
        // callback when the file is first opened.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        // The factory from the configuration builds the actual SQLite helper.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty maps: no FTS shadow tables and no views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Observers and LiveData queries can only watch the tables named here, the same four
        // created above.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserGradeBean","UserGradeTrainingBean","UserGradeLessonBean","RelUserGradeLesson");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries are allowed, as the builder in
        // TrainingDatabase allows them.
        super.assertNotMainThread();
        // Uses the writable database directly for the deletes and for the clean-up after the
        // transaction.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The four deletes share one transaction: if any throws, setTransactionSuccessful is
            // skipped and endTransaction rolls all of them back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `UserGradeBean`");
            _db.execSQL("DELETE FROM `UserGradeTrainingBean`");
            _db.execSQL("DELETE FROM `UserGradeLessonBean`");
            _db.execSQL("DELETE FROM `RelUserGradeLesson`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, after the transaction ends, even when a delete failed. A FULL
            // checkpoint writes the write-ahead log back into the database file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so it is skipped while an outer
            // transaction, such as one the caller started, is still open.
            if (!_db.inTransaction()) {
                // VACUUM rebuilds the file so the space of the deleted rows is given back.
                _db.execSQL("VACUUM");
            }
        }
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO to the type converters it declares it needs; Room checks at build time
        // that each one was supplied.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(UserGradeDao.class, UserGradeDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public UserGradeDao userGradeDao() {
        // Fast path without a lock once the DAO exists.
        if (_userGradeDao != null) {
            return _userGradeDao;
        } else {
            // The second check under the lock makes two racing threads share one UserGradeDao_Impl
            // instead of each building its own.
            synchronized (this) {
                if (_userGradeDao == null) {
                    _userGradeDao = new UserGradeDao_Impl(this);
                }
                return _userGradeDao;
            }
        }
    }
}
