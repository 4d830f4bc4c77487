/*
 * Supplies the concrete database behind ClassroomDatabase. It creates nine tables on a fresh file,
 * can check each table's columns and keys against an expected description, registers the same nine
 * names with the invalidation tracker, and builds each DAO implementation lazily on first request.
 * createOpenHelper packs the schema logic into a RoomOpenHelper delegate, and its onOpen stores
 * the connection and starts invalidation tracking. The nine names recur in create, drop, track and
 * clear, and the checked descriptions mirror the CREATE statements, so a schema change has to
 * touch all of them together.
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
import app.database.dao.BookcaseDao;
import app.database.dao.BookcaseDaoImpl;
import app.database.dao.ClassroomBookDao;
import app.database.dao.ClassroomBookDaoImpl;
import app.database.dao.ClassroomDataDaoImpl;
import app.database.dao.CourseTemplateDao;
import app.database.dao.CourseTemplateDaoImpl;
import app.database.dao.CourseTemplateRefreshDao;
import app.database.dao.CourseTemplateRefreshDaoImpl;
import app.database.dao.GroupBookDao;
import app.database.dao.GroupDao;
import app.database.dao.RelClassBookDao;
import app.database.dao.RelClassBookDaoImpl;
import app.database.dao.RelCourseExpandTemplateDao;
import app.database.dao.RelCourseExpandTemplateDaoImpl;
import app.database.dao.RelUserClassBookDao;
import app.database.dao.RelUserClassBookDaoImpl;
import app.database.dao.UserClassroomDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Room's implementation of ClassroomDatabase, written by hand in the shape room-compiler 2.6.1 generates. */
public final class ClassroomDatabase_Impl extends ClassroomDatabase {
    /**
     * Each DAO field starts null and is filled at most once by its accessor below. Volatile lets
     * the unlocked first read in an accessor see an instance that another thread built under the
     * lock.
     */
    private volatile GroupDao _groupDao;

    private volatile GroupBookDao _groupBookDao;

    private volatile ClassroomBookDao _classroomBookDao;

    private volatile RelClassBookDao _relClassBookDao;

    private volatile RelUserClassBookDao _relUserClassBookDao;

    private volatile BookcaseDao _bookcaseDao;

    private volatile CourseTemplateRefreshDao _courseTemplateRefreshDao;

    private volatile CourseTemplateDao _courseTemplateDao;

    private volatile RelCourseExpandTemplateDao _relCourseExpandTemplateDao;

    /**
     * Room calls this while setting the database up. The returned helper opens the file named in
     * config and routes create, open and migration events into the delegate below. Building the
     * helper does not open the file, so the tables appear only when the first connection is
     * opened.
     */
    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // The 1 is the schema version written to the file. A file carrying a different version
        // goes through Room's migration path, after which onValidateSchema checks the result.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // classroom_data is keyed by groupId alone, so a second row with the same groupId
                // conflicts with the first. Its TEXT columns are the only nullable ones, which
                // matches the false notNull flags given for them in onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `classroom_data` (`groupId` INTEGER NOT NULL, `groupName` TEXT, `groupComment` TEXT, `groupPeriodStatus` INTEGER NOT NULL, `groupPeriodDay` INTEGER NOT NULL, `groupPeriodStart` INTEGER NOT NULL, `groupPeriodEnd` INTEGER NOT NULL, `gradeUserCnt` INTEGER NOT NULL, `teacherName` TEXT, `joinTime` INTEGER NOT NULL, PRIMARY KEY(`groupId`))");
                // classroom_book uses the single column id as its key, and companyId is stored but
                // is not part of it. Two books that share an id but differ in companyId therefore
                // cannot both be kept here, unlike the link tables below, which key on bookId plus
                // bookCompanyId.
                db.execSQL("CREATE TABLE IF NOT EXISTS `classroom_book` (`id` INTEGER NOT NULL, `idf` TEXT, `companyId` INTEGER NOT NULL, `companyIdf` TEXT, `name` TEXT, `author` TEXT, `coverUrl` TEXT, `type` INTEGER NOT NULL, `kind` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // user_classroom and the other _id tables use AUTOINCREMENT, so SQLite numbers the
                // rows itself and never hands out an _id lower than one already issued. Nothing
                // here stops the same userId and classroomId pair from being stored twice.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_classroom` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `classroomId` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `rel_class_book` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `classroomId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookCompanyId` INTEGER NOT NULL)");
                // The composite key (userId, bookId, bookCompanyId) allows each user one row per
                // book of a company. Linking user 7 to book 3 of company 2 under classroom 10, and
                // then again under classroom 11, collides on the key instead of adding a second
                // row, so classroomId holds only one classroom per triple.
                db.execSQL("CREATE TABLE IF NOT EXISTS `rel_user_class_book` (`userId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookCompanyId` INTEGER NOT NULL, `classroomId` INTEGER NOT NULL, PRIMARY KEY(`userId`, `bookId`, `bookCompanyId`))");
                // BookcaseRecord uses the same three-column key, giving one addTime per user per
                // book of a company.
                db.execSQL("CREATE TABLE IF NOT EXISTS `BookcaseRecord` (`userId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookCompanyId` INTEGER NOT NULL, `addTime` INTEGER NOT NULL, PRIMARY KEY(`userId`, `bookId`, `bookCompanyId`))");
                // One refresh time per (bookId, classroomId) pair; the same book in two classrooms
                // has two independent times.
                db.execSQL("CREATE TABLE IF NOT EXISTS `course_template_refresh_time` (`bookId` INTEGER NOT NULL, `classroomId` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`bookId`, `classroomId`))");
                // course_expand_template is keyed by templateId alone, and courseId is an ordinary
                // column, so a template id stored under two courses occupies a single row. The
                // books and classrooms that use a template are recorded separately in
                // rel_course_expand_template.
                db.execSQL("CREATE TABLE IF NOT EXISTS `course_expand_template` (`courseId` INTEGER NOT NULL, `templateId` INTEGER NOT NULL, `templateName` TEXT, `templateOrder` INTEGER NOT NULL, `templateDisplay` INTEGER NOT NULL, `templateType` INTEGER NOT NULL, `templateContent` TEXT, `url` TEXT, PRIMARY KEY(`templateId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `rel_course_expand_template` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` INTEGER NOT NULL, `classroomId` INTEGER NOT NULL, `templateId` INTEGER NOT NULL)");
                // room_master_table holds the identity hash that Room compares when the file is
                // opened. The value written here must equal the first hash string passed to
                // RoomOpenHelper after this delegate, or Room cannot verify the file's schema.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5ded5c4d3bee9ce5f9402399cbb30402')");
            }

            // Removes every table this schema owns, and Room follows it with createAllTables when
            // it rebuilds the file destructively instead of migrating. The tables are dropped
            // before the callbacks are told, so an onDestructiveMigration callback finds the nine
            // tables already gone.
            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `classroom_data`");
                db.execSQL("DROP TABLE IF EXISTS `classroom_book`");
                db.execSQL("DROP TABLE IF EXISTS `user_classroom`");
                db.execSQL("DROP TABLE IF EXISTS `rel_class_book`");
                db.execSQL("DROP TABLE IF EXISTS `rel_user_class_book`");
                db.execSQL("DROP TABLE IF EXISTS `BookcaseRecord`");
                db.execSQL("DROP TABLE IF EXISTS `course_template_refresh_time`");
                db.execSQL("DROP TABLE IF EXISTS `course_expand_template`");
                db.execSQL("DROP TABLE IF EXISTS `rel_course_expand_template`");
                // mCallbacks may be null when the builder was given no callbacks, hence the null
                // check before each loop over it.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            // Runs after createAllTables on a brand-new file. It only forwards the event to
            // registered callbacks and adds no rows of its own.
            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            // mDatabase is assigned first because internalInitInvalidationTracker and any callback
            // may run statements through this database object. The tracker setup installs its
            // bookkeeping on this connection, so later writes to the tracked tables can notify
            // observers.
            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            // Room's FTS content-sync triggers are dropped before migrations run, so migration
            // statements can alter tables without those triggers firing. This schema declares no
            // FTS tables, as the empty shadow-table map in createInvalidationTracker shows.
            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Left empty because this schema has no FTS triggers to recreate after a migration.
            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            // Builds the expected description of each table and compares it with what
            // TableInfo.read finds in the file, returning at the first mismatch. A false result
            // makes Room fail the open with the message text, which names the table and prints
            // both descriptions. The tables are checked in the order they are created.
            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // TableInfo.Column takes the name, SQL type, notNull flag, primary-key position
                // and default value. Position 0 means the column is outside the key, and 1..n
                // gives its place in the key, so groupId at 1 is the whole key of classroom_data.
                final HashMap<String, TableInfo.Column> _columnsclassroom_data = new HashMap<String, TableInfo.Column>(10);
                _columnsclassroom_data.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclassroom_data.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclassroom_data.put("groupComment", new TableInfo.Column("groupComment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclassroom_data.put("groupPeriodStatus", new TableInfo.Column("groupPeriodStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclassroom_data.put("groupPeriodDay", new TableInfo.Column("groupPeriodDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclassroom_data.put("groupPeriodStart", new TableInfo.Column("groupPeriodStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclassroom_data.put("groupPeriodEnd", new TableInfo.Column("groupPeriodEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclassroom_data.put("gradeUserCnt", new TableInfo.Column("gradeUserCnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclassroom_data.put("teacherName", new TableInfo.Column("teacherName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclassroom_data.put("joinTime", new TableInfo.Column("joinTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The CREATE statement declares no foreign keys or indexes, so both expected sets
                // are empty.
                final TableInfo _infoclassroom_data = new TableInfo("classroom_data", _columnsclassroom_data, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingclassroom_data = TableInfo.read(db, "classroom_data");
                // The first table that differs ends validation, so later tables are not examined
                // and the message reports only that one.
                if (!_infoclassroom_data.equals(_existingclassroom_data)) {
                    return new RoomOpenHelper.ValidationResult(false, "classroom_data(app.data.CachedBundle).\n"
                            + " Expected:\n" + _infoclassroom_data + "\n"
                            + " Found:\n" + _existingclassroom_data);
                }
                // Here id is the only key column (position 1), and companyId is an ordinary NOT
                // NULL column.
                final HashMap<String, TableInfo.Column> _columnsclassroom_book = new HashMap<String, TableInfo.Column>(9);
                _columnsclassroom_book.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclassroom_book.put("idf", new TableInfo.Column("idf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclassroom_book.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclassroom_book.put("companyIdf", new TableInfo.Column("companyIdf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclassroom_book.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclassroom_book.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclassroom_book.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclassroom_book.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclassroom_book.put("kind", new TableInfo.Column("kind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoclassroom_book = new TableInfo("classroom_book", _columnsclassroom_book, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingclassroom_book = TableInfo.read(db, "classroom_book");
                if (!_infoclassroom_book.equals(_existingclassroom_book)) {
                    return new RoomOpenHelper.ValidationResult(false, "classroom_book(app.data.Chapter).\n"
                            + " Expected:\n" + _infoclassroom_book + "\n"
                            + " Found:\n" + _existingclassroom_book);
                }
                // In the AUTOINCREMENT tables, _id is described as a NOT NULL INTEGER at key
                // position 1. The column description has no field for AUTOINCREMENT, so that
                // keyword plays no part in the comparison.
                final HashMap<String, TableInfo.Column> _columnsuser_classroom = new HashMap<String, TableInfo.Column>(3);
                _columnsuser_classroom.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsuser_classroom.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsuser_classroom.put("classroomId", new TableInfo.Column("classroomId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infouser_classroom = new TableInfo("user_classroom", _columnsuser_classroom, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existinguser_classroom = TableInfo.read(db, "user_classroom");
                if (!_infouser_classroom.equals(_existinguser_classroom)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_classroom(app.data.Dimensions).\n"
                            + " Expected:\n" + _infouser_classroom + "\n"
                            + " Found:\n" + _existinguser_classroom);
                }
                final HashMap<String, TableInfo.Column> _columnsrel_class_book = new HashMap<String, TableInfo.Column>(4);
                _columnsrel_class_book.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsrel_class_book.put("classroomId", new TableInfo.Column("classroomId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsrel_class_book.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsrel_class_book.put("bookCompanyId", new TableInfo.Column("bookCompanyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _inforel_class_book = new TableInfo("rel_class_book", _columnsrel_class_book, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingrel_class_book = TableInfo.read(db, "rel_class_book");
                if (!_inforel_class_book.equals(_existingrel_class_book)) {
                    return new RoomOpenHelper.ValidationResult(false, "rel_class_book(app.data.GroupBookRef).\n"
                            + " Expected:\n" + _inforel_class_book + "\n"
                            + " Found:\n" + _existingrel_class_book);
                }
                // Positions 1, 2 and 3 follow the order of PRIMARY KEY(userId, bookId,
                // bookCompanyId) in the CREATE statement. classroomId stays at 0 because it is not
                // part of the key.
                final HashMap<String, TableInfo.Column> _columnsrel_user_class_book = new HashMap<String, TableInfo.Column>(4);
                _columnsrel_user_class_book.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsrel_user_class_book.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsrel_user_class_book.put("bookCompanyId", new TableInfo.Column("bookCompanyId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsrel_user_class_book.put("classroomId", new TableInfo.Column("classroomId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _inforel_user_class_book = new TableInfo("rel_user_class_book", _columnsrel_user_class_book, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingrel_user_class_book = TableInfo.read(db, "rel_user_class_book");
                if (!_inforel_user_class_book.equals(_existingrel_user_class_book)) {
                    return new RoomOpenHelper.ValidationResult(false, "rel_user_class_book(app.data.RelUserClassBook).\n"
                            + " Expected:\n" + _inforel_user_class_book + "\n"
                            + " Found:\n" + _existingrel_user_class_book);
                }
                // Same key layout as rel_user_class_book, with addTime as the single non-key
                // column.
                final HashMap<String, TableInfo.Column> _columnsBookcaseRecord = new HashMap<String, TableInfo.Column>(4);
                _columnsBookcaseRecord.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookcaseRecord.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookcaseRecord.put("bookCompanyId", new TableInfo.Column("bookCompanyId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookcaseRecord.put("addTime", new TableInfo.Column("addTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoBookcaseRecord = new TableInfo("BookcaseRecord", _columnsBookcaseRecord, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingBookcaseRecord = TableInfo.read(db, "BookcaseRecord");
                if (!_infoBookcaseRecord.equals(_existingBookcaseRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, "BookcaseRecord(app.data.ShelfEntry).\n"
                            + " Expected:\n" + _infoBookcaseRecord + "\n"
                            + " Found:\n" + _existingBookcaseRecord);
                }
                // bookId is key position 1 and classroomId position 2, matching PRIMARY
                // KEY(bookId, classroomId).
                final HashMap<String, TableInfo.Column> _columnscourse_template_refresh_time = new HashMap<String, TableInfo.Column>(3);
                _columnscourse_template_refresh_time.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_template_refresh_time.put("classroomId", new TableInfo.Column("classroomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_template_refresh_time.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infocourse_template_refresh_time = new TableInfo("course_template_refresh_time", _columnscourse_template_refresh_time, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingcourse_template_refresh_time = TableInfo.read(db, "course_template_refresh_time");
                if (!_infocourse_template_refresh_time.equals(_existingcourse_template_refresh_time)) {
                    return new RoomOpenHelper.ValidationResult(false, "course_template_refresh_time(course.CourseTemplateRefresh).\n"
                            + " Expected:\n" + _infocourse_template_refresh_time + "\n"
                            + " Found:\n" + _existingcourse_template_refresh_time);
                }
                // templateId takes position 1 even though courseId is listed first, because only
                // templateId forms the key.
                final HashMap<String, TableInfo.Column> _columnscourse_expand_template = new HashMap<String, TableInfo.Column>(8);
                _columnscourse_expand_template.put("courseId", new TableInfo.Column("courseId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_expand_template.put("templateId", new TableInfo.Column("templateId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_expand_template.put("templateName", new TableInfo.Column("templateName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_expand_template.put("templateOrder", new TableInfo.Column("templateOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_expand_template.put("templateDisplay", new TableInfo.Column("templateDisplay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_expand_template.put("templateType", new TableInfo.Column("templateType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_expand_template.put("templateContent", new TableInfo.Column("templateContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnscourse_expand_template.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infocourse_expand_template = new TableInfo("course_expand_template", _columnscourse_expand_template, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingcourse_expand_template = TableInfo.read(db, "course_expand_template");
                if (!_infocourse_expand_template.equals(_existingcourse_expand_template)) {
                    return new RoomOpenHelper.ValidationResult(false, "course_expand_template(course.CourseTemplate).\n"
                            + " Expected:\n" + _infocourse_expand_template + "\n"
                            + " Found:\n" + _existingcourse_expand_template);
                }
                // rel_course_expand_template is keyed only by its _id, so bookId, classroomId and
                // templateId are all plain columns at position 0.
                final HashMap<String, TableInfo.Column> _columnsrel_course_expand_template = new HashMap<String, TableInfo.Column>(4);
                _columnsrel_course_expand_template.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsrel_course_expand_template.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsrel_course_expand_template.put("classroomId", new TableInfo.Column("classroomId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsrel_course_expand_template.put("templateId", new TableInfo.Column("templateId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _inforel_course_expand_template = new TableInfo("rel_course_expand_template", _columnsrel_course_expand_template, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingrel_course_expand_template = TableInfo.read(db, "rel_course_expand_template");
                if (!_inforel_course_expand_template.equals(_existingrel_course_expand_template)) {
                    return new RoomOpenHelper.ValidationResult(false, "rel_course_expand_template(course.RelCourseExpandTemplate).\n"
                            + " Expected:\n" + _inforel_course_expand_template + "\n"
                            + " Found:\n" + _existingrel_course_expand_template);
                }
                // Reached only when all nine tables matched their expected descriptions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5ded5c4d3bee9ce5f9402399cbb30402", "0a43f8d023431416cad2afaa9d82b134");
        // The SQLite-level configuration reuses the file name from config and attaches the
        // RoomOpenHelper, so the delegate above receives the open helper's create, upgrade and
        // open events.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        // The factory is taken from config, so the SQLite open helper the builder was set up with
        // does the actual opening.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * The tracker watches exactly the tables listed here, and a table missing from the list would
     * never notify observers when it changes. There are no views or FTS shadow tables, so both
     * maps are empty.
     */
    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "classroom_data","classroom_book","user_classroom","rel_class_book","rel_user_class_book","BookcaseRecord","course_template_refresh_time","course_expand_template","rel_course_expand_template");
    }

    /**
     * Empties all nine tables but keeps their structure. The nine DELETEs share one transaction,
     * so a failure leaves every table as it was.
     */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Deleting rows does not reset AUTOINCREMENT counters. If user_classroom last issued
            // _id 57, the next insert after clearing still gets 58.
            _db.execSQL("DELETE FROM `classroom_data`");
            _db.execSQL("DELETE FROM `classroom_book`");
            _db.execSQL("DELETE FROM `user_classroom`");
            _db.execSQL("DELETE FROM `rel_class_book`");
            _db.execSQL("DELETE FROM `rel_user_class_book`");
            _db.execSQL("DELETE FROM `BookcaseRecord`");
            _db.execSQL("DELETE FROM `course_template_refresh_time`");
            _db.execSQL("DELETE FROM `course_expand_template`");
            _db.execSQL("DELETE FROM `rel_course_expand_template`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction in finally commits when setTransactionSuccessful was reached and
            // rolls back otherwise, so a failing DELETE undoes the earlier ones. The cleanup below
            // still runs, and the failure then propagates to the caller.
            super.endTransaction();
            // A FULL checkpoint copies the write-ahead log into the main file before VACUUM. The
            // returned cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If clearAllTables ran within an outer
            // transaction that is still open, the rows are cleared but the file is not compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Maps each DAO interface to the converter classes declared by its implementation. Each key is
     * paired with the same implementation class its accessor instantiates, for example
     * ClassroomBookDao with UserClassroomDaoImpl, so the lists describe the objects actually
     * handed out.
     */
    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(GroupDao.class, ClassroomDataDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(GroupBookDao.class, ClassroomBookDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ClassroomBookDao.class, UserClassroomDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RelClassBookDao.class, RelClassBookDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RelUserClassBookDao.class, RelUserClassBookDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(BookcaseDao.class, BookcaseDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CourseTemplateRefreshDao.class, CourseTemplateRefreshDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CourseTemplateDao.class, CourseTemplateDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RelCourseExpandTemplateDao.class, RelCourseExpandTemplateDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * The unlocked read returns an existing DAO without locking, and the second null check under
     * the lock keeps two racing threads from each building one. All nine accessors lock on this
     * same database object, so first-time creation of different DAOs is serialized as well.
     */
    @Override
    public GroupDao groupDao() {
        if (_groupDao != null) {
            return _groupDao;
        } else {
            synchronized (this) {
                if (_groupDao == null) {
                    _groupDao = new ClassroomDataDaoImpl(this);
                }
                return _groupDao;
            }
        }
    }

    /**
     * GroupBookDao is served by ClassroomBookDaoImpl, using the same lazy pattern as groupDao.
     */
    @Override
    public GroupBookDao groupBookDao() {
        if (_groupBookDao != null) {
            return _groupBookDao;
        } else {
            synchronized (this) {
                if (_groupBookDao == null) {
                    _groupBookDao = new ClassroomBookDaoImpl(this);
                }
                return _groupBookDao;
            }
        }
    }

    /**
     * ClassroomBookDao is served by UserClassroomDaoImpl, and this is the only place that pairing
     * is made besides the converter map.
     */
    @Override
    public ClassroomBookDao classroomBookDao() {
        if (_classroomBookDao != null) {
            return _classroomBookDao;
        } else {
            synchronized (this) {
                if (_classroomBookDao == null) {
                    _classroomBookDao = new UserClassroomDaoImpl(this);
                }
                return _classroomBookDao;
            }
        }
    }

    /**
     * Same lazy, lock-on-this creation, backed by RelClassBookDaoImpl.
     */
    @Override
    public RelClassBookDao relClassBookDao() {
        if (_relClassBookDao != null) {
            return _relClassBookDao;
        } else {
            synchronized (this) {
                if (_relClassBookDao == null) {
                    _relClassBookDao = new RelClassBookDaoImpl(this);
                }
                return _relClassBookDao;
            }
        }
    }

    /**
     * Backed by RelUserClassBookDaoImpl and created at most once per database instance.
     */
    @Override
    public RelUserClassBookDao relUserClassBookDao() {
        if (_relUserClassBookDao != null) {
            return _relUserClassBookDao;
        } else {
            synchronized (this) {
                if (_relUserClassBookDao == null) {
                    _relUserClassBookDao = new RelUserClassBookDaoImpl(this);
                }
                return _relUserClassBookDao;
            }
        }
    }

    /**
     * Backed by BookcaseDaoImpl, with the same double-checked creation.
     */
    @Override
    public BookcaseDao bookcaseDao() {
        if (_bookcaseDao != null) {
            return _bookcaseDao;
        } else {
            synchronized (this) {
                if (_bookcaseDao == null) {
                    _bookcaseDao = new BookcaseDaoImpl(this);
                }
                return _bookcaseDao;
            }
        }
    }

    /**
     * Backed by CourseTemplateRefreshDaoImpl and built on first request.
     */
    @Override
    public CourseTemplateRefreshDao courseTemplateRefreshDao() {
        if (_courseTemplateRefreshDao != null) {
            return _courseTemplateRefreshDao;
        } else {
            synchronized (this) {
                if (_courseTemplateRefreshDao == null) {
                    _courseTemplateRefreshDao = new CourseTemplateRefreshDaoImpl(this);
                }
                return _courseTemplateRefreshDao;
            }
        }
    }

    /**
     * Backed by CourseTemplateDaoImpl and built on first request.
     */
    @Override
    public CourseTemplateDao courseTemplateDao() {
        if (_courseTemplateDao != null) {
            return _courseTemplateDao;
        } else {
            synchronized (this) {
                if (_courseTemplateDao == null) {
                    _courseTemplateDao = new CourseTemplateDaoImpl(this);
                }
                return _courseTemplateDao;
            }
        }
    }

    /**
     * Last of the nine accessors, backed by RelCourseExpandTemplateDaoImpl, using the same
     * double-checked pattern.
     */
    @Override
    public RelCourseExpandTemplateDao relCourseExpandTemplateDao() {
        if (_relCourseExpandTemplateDao != null) {
            return _relCourseExpandTemplateDao;
        } else {
            synchronized (this) {
                if (_relCourseExpandTemplateDao == null) {
                    _relCourseExpandTemplateDao = new RelCourseExpandTemplateDaoImpl(this);
                }
                return _relCourseExpandTemplateDao;
            }
        }
    }
}
