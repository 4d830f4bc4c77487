/*
 * Implements CourseCardDatabase on Room: it creates, drops and validates eight tables, registers
 * them with the invalidation tracker, empties them on demand, and lazily builds one DAO
 * implementation per accessor. Room calls createOpenHelper when the database is built, and the
 * RoomOpenHelper returned there drives the delegate: createAllTables and onValidateSchema for a
 * new file, the migration hooks on a version change, and onOpen on each open. Each table name
 * appears in createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables, so adding or renaming a table means changing all five. The DAO fields are shared
 * between threads and guarded by this object's monitor.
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
import app.course.dao.CourseApiTimeDao;
import app.course.dao.CourseApiTimeDaoImpl;
import app.course.dao.CourseCardCollectDao;
import app.course.dao.CourseCardCollectDaoImpl;
import app.course.dao.CoursePptDao;
import app.course.dao.CoursePptDaoImpl;
import app.course.dao.ExamCollectDao;
import app.course.dao.ExamCollectDaoImpl;
import app.course.dao.LessonCateDao;
import app.course.dao.LessonCateDaoImpl;
import app.course.dao.LessonStarDaoImpl;
import app.course.dao.ProgressRecordDao;
import app.course.dao.RelCourseGroupDao;
import app.course.dao.RelCourseGroupDaoImpl;
import app.course.dao.RelCourseItemGroupDao;
import app.course.dao.RelCourseItemGroupDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Room's implementation of CourseCardDatabase, written by hand in the shape room-compiler 2.6.1 generates. */
public final class CourseCardDatabase_Impl extends CourseCardDatabase {
    /**
     * Each of the eight DAO fields stays null until its accessor first runs and then holds that
     * accessor's only instance for this database; volatile lets the accessor's unlocked read see a
     * fully constructed object.
     */
    private volatile ProgressRecordDao _lessonStarDao;

    private volatile CourseCardCollectDao _courseCardCollectDao;

    private volatile ExamCollectDao _examCollectDao;

    private volatile CourseApiTimeDao _courseApiTimeDao;

    private volatile CoursePptDao _coursePptDao;

    private volatile RelCourseItemGroupDao _relCourseItemGroupDao;

    private volatile RelCourseGroupDao _relCourseGroupDao;

    private volatile LessonCateDao _lessonCateDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // The 1 passed to Delegate is the schema version; getInstance adds no migrations to the
        // builder, so raising it needs migrations registered there as well.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // The composite key lets two rows share any key column but not all five, so
                // lesson_star holds one starCount per bookId, userId, examId, libId and lessonId.
                db.execSQL("CREATE TABLE IF NOT EXISTS `lesson_star` (`bookId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `examId` INTEGER NOT NULL, `libId` INTEGER NOT NULL, `lessonId` INTEGER NOT NULL, `starCount` INTEGER NOT NULL, PRIMARY KEY(`bookId`, `userId`, `examId`, `libId`, `lessonId`))");
                // groupId, collectId and time are outside the key, so there is one row per bookId,
                // userId, libraryId and itemId; the same item under another groupId collides with
                // the existing row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `course_card_collect` (`bookId` INTEGER NOT NULL, `libraryId` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `collectId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`bookId`, `userId`, `libraryId`, `itemId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `exam_collect` (`bookId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `card` INTEGER NOT NULL, `test` INTEGER NOT NULL, `wrongTest` INTEGER NOT NULL, `testUrl` TEXT, `errUrl` TEXT, PRIMARY KEY(`bookId`, `userId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `course_api_time` (`apiId` INTEGER NOT NULL, `reqTime` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, PRIMARY KEY(`apiId`, `userId`, `bookId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `course_ppt_item` (`libraryId` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `itemName` TEXT, `itemIdentify` TEXT, `signIdf` TEXT, `positionStr` TEXT, `zipUrl` TEXT, `thumbImg` TEXT, `subLibId` INTEGER NOT NULL, `paintStatus` INTEGER NOT NULL, `flowerStatus` INTEGER NOT NULL, `audioArrStr` TEXT, `videoArrStr` TEXT, `ossPath` TEXT, PRIMARY KEY(`libraryId`, `itemId`))");
                // The key is the surrogate _id alone, so the schema does not stop the same
                // libraryId, groupId and itemId triple from being stored more than once.
                db.execSQL("CREATE TABLE IF NOT EXISTS `rel_course_item_group` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `libraryId` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `itemId` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `rel_course_group` (`id` INTEGER NOT NULL, `libraryId` INTEGER NOT NULL, PRIMARY KEY(`id`, `libraryId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `LessonCate` (`courseId` INTEGER NOT NULL, `lessonCategoryId` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `status` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, `lockType` TEXT, `templateId` INTEGER NOT NULL, PRIMARY KEY(`courseId`, `groupId`, `templateId`, `lessonCategoryId`))");
                // room_master_table holds the schema identity; RoomOpenHelper compares the stored
                // hash with the first hash string passed to its constructor, so the two literals
                // must change together.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7cfdbd05b3f2c291365d485efa8dd1c1')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Drops only the eight entity tables; room_master_table survives, and
                // createAllTables overwrites its row with INSERT OR REPLACE.
                db.execSQL("DROP TABLE IF EXISTS `lesson_star`");
                db.execSQL("DROP TABLE IF EXISTS `course_card_collect`");
                db.execSQL("DROP TABLE IF EXISTS `exam_collect`");
                db.execSQL("DROP TABLE IF EXISTS `course_api_time`");
                db.execSQL("DROP TABLE IF EXISTS `course_ppt_item`");
                db.execSQL("DROP TABLE IF EXISTS `rel_course_item_group`");
                db.execSQL("DROP TABLE IF EXISTS `rel_course_group`");
                db.execSQL("DROP TABLE IF EXISTS `LessonCate`");
                // The callback list can be null, hence the guard before notifying each callback of
                // the destructive migration.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                // Runs after the tables and the identity row exist, so callbacks can already write
                // to any of the eight tables.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // mDatabase is set and the invalidation tracker is started on this connection
                // before callbacks run, so a callback's queries use this connection and its writes
                // can be tracked.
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
                // Runs before any migration step; it removes Room's FTS sync triggers, and
                // createAllTables makes no FTS table.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Left empty because no FTS table or view has to be rebuilt after a migration.
            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // Builds the expected shape of each table and compares it with the live one.
                // TableInfo.Column takes name, SQL type, notNull, primary-key position (1-based, 0
                // for a column outside the key), default value and origin; lesson_star's PRIMARY
                // KEY(bookId, userId, examId, libId, lessonId) gives positions 1 to 5, and
                // starCount, outside the key, gets 0.
                final HashMap<String, TableInfo.Column> _columnslesson_star = new HashMap<String, TableInfo.Column>(6);
                _columnslesson_star.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_star.put("userId", new TableInfo.Column("userId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_star.put("examId", new TableInfo.Column("examId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_star.put("libId", new TableInfo.Column("libId", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_star.put("lessonId", new TableInfo.Column("lessonId", "INTEGER", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_star.put("starCount", new TableInfo.Column("starCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infolesson_star = new TableInfo("lesson_star", _columnslesson_star, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // TableInfo.read reads the table as it exists in the file; equals compares the
                // columns, foreign keys and indices. On the first mismatch the method returns
                // false with expected and found text, RoomOpenHelper fails the open with that
                // message, and later tables are not checked.
                final TableInfo _existinglesson_star = TableInfo.read(db, "lesson_star");
                if (!_infolesson_star.equals(_existinglesson_star)) {
                    return new RoomOpenHelper.ValidationResult(false, "lesson_star(app.course.dao.LessonStar).\n"
                            + " Expected:\n" + _infolesson_star + "\n"
                            + " Found:\n" + _existinglesson_star);
                }
                final HashMap<String, TableInfo.Column> _columnscourse_card_collect = new HashMap<String, TableInfo.Column>(7);
                _columnscourse_card_collect.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // Positions follow the PRIMARY KEY clause, not the column order: PRIMARY
                // KEY(bookId, userId, libraryId, itemId) puts libraryId, the second column, at 3
                // and userId, the sixth column, at 2.
                _columnscourse_card_collect.put("libraryId", new TableInfo.Column("libraryId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_card_collect.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_card_collect.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_card_collect.put("collectId", new TableInfo.Column("collectId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_card_collect.put("userId", new TableInfo.Column("userId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_card_collect.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infocourse_card_collect = new TableInfo("course_card_collect", _columnscourse_card_collect, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingcourse_card_collect = TableInfo.read(db, "course_card_collect");
                if (!_infocourse_card_collect.equals(_existingcourse_card_collect)) {
                    return new RoomOpenHelper.ValidationResult(false, "course_card_collect(app.course.dao.BodyItem).\n"
                            + " Expected:\n" + _infocourse_card_collect + "\n"
                            + " Found:\n" + _existingcourse_card_collect);
                }
                final HashMap<String, TableInfo.Column> _columnsexam_collect = new HashMap<String, TableInfo.Column>(7);
                _columnsexam_collect.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsexam_collect.put("userId", new TableInfo.Column("userId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsexam_collect.put("card", new TableInfo.Column("card", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsexam_collect.put("test", new TableInfo.Column("test", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsexam_collect.put("wrongTest", new TableInfo.Column("wrongTest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // notNull false here matches TEXT declared without NOT NULL; changing one side
                // without the other fails validation on open.
                _columnsexam_collect.put("testUrl", new TableInfo.Column("testUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsexam_collect.put("errUrl", new TableInfo.Column("errUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoexam_collect = new TableInfo("exam_collect", _columnsexam_collect, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingexam_collect = TableInfo.read(db, "exam_collect");
                if (!_infoexam_collect.equals(_existingexam_collect)) {
                    return new RoomOpenHelper.ValidationResult(false, "exam_collect(app.course.dao.CollectionCount).\n"
                            + " Expected:\n" + _infoexam_collect + "\n"
                            + " Found:\n" + _existingexam_collect);
                }
                final HashMap<String, TableInfo.Column> _columnscourse_api_time = new HashMap<String, TableInfo.Column>(4);
                _columnscourse_api_time.put("apiId", new TableInfo.Column("apiId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_api_time.put("reqTime", new TableInfo.Column("reqTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_api_time.put("userId", new TableInfo.Column("userId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_api_time.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infocourse_api_time = new TableInfo("course_api_time", _columnscourse_api_time, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingcourse_api_time = TableInfo.read(db, "course_api_time");
                if (!_infocourse_api_time.equals(_existingcourse_api_time)) {
                    return new RoomOpenHelper.ValidationResult(false, "course_api_time(app.course.dao.CourseApiTime).\n"
                            + " Expected:\n" + _infocourse_api_time + "\n"
                            + " Found:\n" + _existingcourse_api_time);
                }
                // Fourteen columns, with libraryId and itemId (positions 1 and 2) forming the key;
                // every TEXT column is nullable and every INTEGER column NOT NULL, matching
                // createAllTables.
                final HashMap<String, TableInfo.Column> _columnscourse_ppt_item = new HashMap<String, TableInfo.Column>(14);
                _columnscourse_ppt_item.put("libraryId", new TableInfo.Column("libraryId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_ppt_item.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_ppt_item.put("itemName", new TableInfo.Column("itemName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_ppt_item.put("itemIdentify", new TableInfo.Column("itemIdentify", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_ppt_item.put("signIdf", new TableInfo.Column("signIdf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_ppt_item.put("positionStr", new TableInfo.Column("positionStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_ppt_item.put("zipUrl", new TableInfo.Column("zipUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_ppt_item.put("thumbImg", new TableInfo.Column("thumbImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_ppt_item.put("subLibId", new TableInfo.Column("subLibId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_ppt_item.put("paintStatus", new TableInfo.Column("paintStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_ppt_item.put("flowerStatus", new TableInfo.Column("flowerStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_ppt_item.put("audioArrStr", new TableInfo.Column("audioArrStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_ppt_item.put("videoArrStr", new TableInfo.Column("videoArrStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_ppt_item.put("ossPath", new TableInfo.Column("ossPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infocourse_ppt_item = new TableInfo("course_ppt_item", _columnscourse_ppt_item, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingcourse_ppt_item = TableInfo.read(db, "course_ppt_item");
                if (!_infocourse_ppt_item.equals(_existingcourse_ppt_item)) {
                    return new RoomOpenHelper.ValidationResult(false, "course_ppt_item(app.course.dao.CoursePptItem).\n"
                            + " Expected:\n" + _infocourse_ppt_item + "\n"
                            + " Found:\n" + _existingcourse_ppt_item);
                }
                final HashMap<String, TableInfo.Column> _columnsrel_course_item_group = new HashMap<String, TableInfo.Column>(4);
                // _id is the whole key at position 1; libraryId, groupId and itemId are 0 because
                // none is part of it.
                _columnsrel_course_item_group.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsrel_course_item_group.put("libraryId", new TableInfo.Column("libraryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsrel_course_item_group.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsrel_course_item_group.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _inforel_course_item_group = new TableInfo("rel_course_item_group", _columnsrel_course_item_group, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingrel_course_item_group = TableInfo.read(db, "rel_course_item_group");
                if (!_inforel_course_item_group.equals(_existingrel_course_item_group)) {
                    return new RoomOpenHelper.ValidationResult(false, "rel_course_item_group(app.course.dao.RelCourseItemGroup).\n"
                            + " Expected:\n" + _inforel_course_item_group + "\n"
                            + " Found:\n" + _existingrel_course_item_group);
                }
                final HashMap<String, TableInfo.Column> _columnsrel_course_group = new HashMap<String, TableInfo.Column>(2);
                // id and libraryId take positions 1 and 2 in the order of PRIMARY KEY(id,
                // libraryId).
                _columnsrel_course_group.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsrel_course_group.put("libraryId", new TableInfo.Column("libraryId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _inforel_course_group = new TableInfo("rel_course_group", _columnsrel_course_group, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingrel_course_group = TableInfo.read(db, "rel_course_group");
                if (!_inforel_course_group.equals(_existingrel_course_group)) {
                    return new RoomOpenHelper.ValidationResult(false, "rel_course_group(app.course.dao.BodyMeta).\n"
                            + " Expected:\n" + _inforel_course_group + "\n"
                            + " Found:\n" + _existingrel_course_group);
                }
                final HashMap<String, TableInfo.Column> _columnsLessonCate = new HashMap<String, TableInfo.Column>(8);
                _columnsLessonCate.put("courseId", new TableInfo.Column("courseId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // The key is PRIMARY KEY(courseId, groupId, templateId, lessonCategoryId), so
                // courseId is 1, groupId 2, templateId 3 and lessonCategoryId 4, though
                // lessonCategoryId is the second column.
                _columnsLessonCate.put("lessonCategoryId", new TableInfo.Column("lessonCategoryId", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLessonCate.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLessonCate.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLessonCate.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLessonCate.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLessonCate.put("lockType", new TableInfo.Column("lockType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLessonCate.put("templateId", new TableInfo.Column("templateId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoLessonCate = new TableInfo("LessonCate", _columnsLessonCate, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingLessonCate = TableInfo.read(db, "LessonCate");
                if (!_infoLessonCate.equals(_existingLessonCate)) {
                    return new RoomOpenHelper.ValidationResult(false, "LessonCate(com.bravano.vvportal.course.datasource.local.LessonCate).\n"
                            + " Expected:\n" + _infoLessonCate + "\n"
                            + " Found:\n" + _existingLessonCate);
                }
                // Reached only when all eight tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7cfdbd05b3f2c291365d485efa8dd1c1", "3f39e0777e94fcadec54be3b3e3e2909");
        // The file name comes from the builder configuration ("course_card.db" from getInstance);
        // the helper does not open the file here, since opening waits for the first request for a
        // database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables or views exist, so both maps are empty; only the eight names listed
        // below can be observed, and a new table left out of this list never triggers
        // invalidation.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "lesson_star","course_card_collect","exam_collect","course_api_time","course_ppt_item","rel_course_item_group","rel_course_group","LessonCate");
    }

    @Override
    public void clearAllTables() {
        // Returns at once when the builder allowed main-thread queries, as getInstance does;
        // otherwise it throws on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // One transaction, so either all eight tables are emptied or, after a failure, none
            // are; the delete order is free because every table was declared with no foreign keys.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `lesson_star`");
            _db.execSQL("DELETE FROM `course_card_collect`");
            _db.execSQL("DELETE FROM `exam_collect`");
            _db.execSQL("DELETE FROM `course_api_time`");
            _db.execSQL("DELETE FROM `course_ppt_item`");
            _db.execSQL("DELETE FROM `rel_course_item_group`");
            _db.execSQL("DELETE FROM `rel_course_group`");
            _db.execSQL("DELETE FROM `LessonCate`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even after a failed delete: endTransaction commits or rolls back, the full
            // checkpoint moves the write-ahead log into the main file, and VACUUM runs only
            // outside an enclosing transaction, because SQLite refuses it inside one.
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
        // Keyed by each DAO interface, matching the accessors' return types, with the converter
        // classes its implementation reports; Room checks that each listed converter class was
        // supplied to the builder, and getInstance supplies none.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // ProgressRecordDao is paired with LessonStarDaoImpl here, the same pairing
        // lessonStarDao() uses.
        _typeConvertersMap.put(ProgressRecordDao.class, LessonStarDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CourseCardCollectDao.class, CourseCardCollectDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ExamCollectDao.class, ExamCollectDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CourseApiTimeDao.class, CourseApiTimeDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CoursePptDao.class, CoursePptDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RelCourseItemGroupDao.class, RelCourseItemGroupDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RelCourseGroupDao.class, RelCourseGroupDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(LessonCateDao.class, LessonCateDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Lazy double-checked creation: after the first call the unlocked read returns the field at
     * once. If two threads both see null, the first to take the lock builds LessonStarDaoImpl and
     * the second finds it set and returns the same object.
     */
    @Override
    public ProgressRecordDao lessonStarDao() {
        if (_lessonStarDao != null) {
            return _lessonStarDao;
        } else {
            synchronized (this) {
                if (_lessonStarDao == null) {
                    _lessonStarDao = new LessonStarDaoImpl(this);
                }
                return _lessonStarDao;
            }
        }
    }

    /**
     * Same double-checked pattern as lessonStarDao, building CourseCardCollectDaoImpl once per
     * database.
     */
    @Override
    public CourseCardCollectDao courseCardCollectDao() {
        if (_courseCardCollectDao != null) {
            return _courseCardCollectDao;
        } else {
            synchronized (this) {
                if (_courseCardCollectDao == null) {
                    _courseCardCollectDao = new CourseCardCollectDaoImpl(this);
                }
                return _courseCardCollectDao;
            }
        }
    }

    /**
     * Same double-checked pattern, building ExamCollectDaoImpl once per database.
     */
    @Override
    public ExamCollectDao examCollectDao() {
        if (_examCollectDao != null) {
            return _examCollectDao;
        } else {
            synchronized (this) {
                if (_examCollectDao == null) {
                    _examCollectDao = new ExamCollectDaoImpl(this);
                }
                return _examCollectDao;
            }
        }
    }

    /**
     * Same double-checked pattern, building CourseApiTimeDaoImpl once per database.
     */
    @Override
    public CourseApiTimeDao courseApiTimeDao() {
        if (_courseApiTimeDao != null) {
            return _courseApiTimeDao;
        } else {
            synchronized (this) {
                if (_courseApiTimeDao == null) {
                    _courseApiTimeDao = new CourseApiTimeDaoImpl(this);
                }
                return _courseApiTimeDao;
            }
        }
    }

    /**
     * Same double-checked pattern, building CoursePptDaoImpl once per database.
     */
    @Override
    public CoursePptDao coursePptDao() {
        if (_coursePptDao != null) {
            return _coursePptDao;
        } else {
            synchronized (this) {
                if (_coursePptDao == null) {
                    _coursePptDao = new CoursePptDaoImpl(this);
                }
                return _coursePptDao;
            }
        }
    }

    /**
     * Same double-checked pattern, building RelCourseItemGroupDaoImpl once per database.
     */
    @Override
    public RelCourseItemGroupDao relCourseItemGroupDao() {
        if (_relCourseItemGroupDao != null) {
            return _relCourseItemGroupDao;
        } else {
            synchronized (this) {
                if (_relCourseItemGroupDao == null) {
                    _relCourseItemGroupDao = new RelCourseItemGroupDaoImpl(this);
                }
                return _relCourseItemGroupDao;
            }
        }
    }

    /**
     * Same double-checked pattern, building RelCourseGroupDaoImpl once per database.
     */
    @Override
    public RelCourseGroupDao relCourseGroupDao() {
        if (_relCourseGroupDao != null) {
            return _relCourseGroupDao;
        } else {
            synchronized (this) {
                if (_relCourseGroupDao == null) {
                    _relCourseGroupDao = new RelCourseGroupDaoImpl(this);
                }
                return _relCourseGroupDao;
            }
        }
    }

    /**
     * Same double-checked pattern, building LessonCateDaoImpl once per database; every accessor
     * locks on this object, so building one DAO holds up the others' first calls.
     */
    @Override
    public LessonCateDao lessonCateDao() {
        if (_lessonCateDao != null) {
            return _lessonCateDao;
        } else {
            synchronized (this) {
                if (_lessonCateDao == null) {
                    _lessonCateDao = new LessonCateDaoImpl(this);
                }
                return _lessonCateDao;
            }
        }
    }
}
