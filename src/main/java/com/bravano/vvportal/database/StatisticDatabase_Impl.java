/*
 * Implements StatisticDatabase for Room, which locates this class through Room.databaseBuilder by
 * its _Impl suffix and then calls createOpenHelper. The delegate passed to RoomOpenHelper creates
 * the eighteen tables of schema version 1 on a new file, drops them on a destructive migration,
 * and on every open checks each table on disk against the column lists here. The api table is
 * keyed by a plain id, while every event table has an AUTOINCREMENT _id and the same five leading
 * columns. Each DAO getter builds its implementation once and then reuses it. clearAllTables
 * empties all eighteen tables in one transaction.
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
import app.reading.store.AddShelfDao;
import app.reading.store.AddShelfDaoImpl;
import app.reading.store.ApiDao;
import app.reading.store.ApiDaoImpl;
import app.reading.store.BookmarkDao;
import app.reading.store.BookmarkDaoImpl;
import app.reading.store.ClickAudioDao;
import app.reading.store.ClickAudioDaoImpl;
import app.reading.store.ClickLinkDao;
import app.reading.store.ClickLinkDaoImpl;
import app.reading.store.ClickVideoDao;
import app.reading.store.ClickVideoDaoImpl;
import app.reading.store.FlowDownloadDao;
import app.reading.store.FlowDownloadDaoImpl;
import app.reading.store.LessonClickDao;
import app.reading.store.LessonClickDaoImpl;
import app.reading.store.LessonStudyDao;
import app.reading.store.LessonStudyDaoImpl;
import app.reading.store.MicroLibSearchDao;
import app.reading.store.MicroLibSearchDaoImpl;
import app.reading.store.OpenCloseBookDao;
import app.reading.store.OpenCloseBookDaoImpl;
import app.reading.store.SetTokenDaoImpl;
import app.reading.store.ShareDao2;
import app.reading.store.ShareDaoImpl;
import app.reading.store.TokenDao;
import app.reading.store.ViewDetailDao;
import app.reading.store.ViewDetailDaoImpl;
import app.reading.store.ViewPageDao;
import app.reading.store.ViewPageDaoImpl;
import app.reading.store.ViewerStudyDao;
import app.reading.store.ViewerStudyDaoImpl;
import app.reading.store.WakeSleepDao;
import app.reading.store.WakeSleepDaoImpl;
import app.reading.store.WakeSleepDaoImpl2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Room's implementation of StatisticDatabase, written by hand in the shape room-compiler 2.6.1 generates. */
public final class StatisticDatabase_Impl extends StatisticDatabase {
    /**
     * Stays null until apiRecordDao() first runs. It is volatile so the getter's unlocked read
     * never sees a half-built object. Each field below keeps the same rule for its own getter, and
     * none is ever reset, so one DAO object serves the whole life of this database instance.
     */
    private volatile ApiDao _apiRecordDao;

    private volatile AddShelfDao _addShelfDao;

    private volatile BookmarkDao _bookmarkDao;

    private volatile ClickAudioDao _clickAudioDao;

    private volatile ClickLinkDao _clickLinkDao;

    private volatile ClickVideoDao _clickVideoDao;

    private volatile FlowDownloadDao _flowDownloadDao;

    private volatile LessonClickDao _lessonClickDao;

    private volatile LessonStudyDao _lessonStudyDao;

    private volatile MicroLibSearchDao _microLibSearchDao;

    private volatile OpenCloseBookDao _openCloseBookDao;

    /**
     * Declared as TokenDao but filled by setTokenDao() with a SetTokenDaoImpl. The field follows
     * the getter's name, not the interface's.
     */
    private volatile TokenDao _setTokenDao;

    /**
     * ShareDao2 is the declared type; shareDao() stores a ShareDaoImpl here.
     */
    private volatile ShareDao2 _shareDao;

    private volatile ViewDetailDao _viewDetailDao;

    private volatile ViewPageDao _viewPageDao;

    private volatile ViewerStudyDao _viewerStudyDao;

    /**
     * This field and _firstWakeSleepDao share the WakeSleepDao type but hold objects of different
     * classes: WakeSleepDaoImpl from wakeSleepDao() and WakeSleepDaoImpl2 from
     * firstWakeSleepDao().
     */
    private volatile WakeSleepDao _wakeSleepDao;

    private volatile WakeSleepDao _firstWakeSleepDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // The schema version 1 handed to the delegate is compared with the file's stored version
        // to choose between creating, migrating or just opening. The two strings after the
        // delegate are identity hashes checked against room_master_table. The first must equal the
        // value written by createAllTables, so a schema change needs both to move together, or
        // Room refuses to open the file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // api is the only table without an AUTOINCREMENT _id. Its key id takes whatever
                // value the inserted record carries, so a second record with the same id collides
                // with the first, and how that is resolved depends on the DAO's insert. time is
                // the only other NOT NULL column; the six endpoint columns are nullable TEXT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `api` (`id` INTEGER NOT NULL, `time` INTEGER NOT NULL, `statDomain` TEXT, `statSD` TEXT, `insertRecord` TEXT, `getRecord` TEXT, `marsSend` TEXT, `marsPull` TEXT, PRIMARY KEY(`id`))");
                // Each event table from here on has an _id declared INTEGER PRIMARY KEY
                // AUTOINCREMENT. SQLite then never hands out an id again, even after every row is
                // deleted, because the highest id stays in sqlite_sequence. All event tables also
                // begin with openAppId, userId, userType, oldVerName and actTime. add_shelf adds
                // bookType, tct and a target company, type and id, all NOT NULL integers.
                db.execSQL("CREATE TABLE IF NOT EXISTS `add_shelf` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `bookType` INTEGER NOT NULL, `tct` INTEGER NOT NULL, `targetCompanyId` INTEGER NOT NULL, `targetType` INTEGER NOT NULL, `targetId` INTEGER NOT NULL)");
                // bookmark stores the position as bookId, bookViewNo and pageNo plus a status, all
                // NOT NULL INTEGER. An insert that binds NULL to any of them fails with a
                // constraint error.
                db.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookViewNo` INTEGER NOT NULL, `pageNo` INTEGER NOT NULL, `status` INTEGER NOT NULL)");
                // click_audio and click_video, two lines down, are created with identical
                // twelve-column lists. Only the table name tells an audio click row from a video
                // click row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `click_audio` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookViewNo` INTEGER NOT NULL, `pageNo` INTEGER NOT NULL, `mediaId` INTEGER NOT NULL, `itemType` INTEGER NOT NULL)");
                // click_link repeats the page position columns of the click tables but records a
                // single linkId instead of mediaId and itemType, giving eleven columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `click_link` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookViewNo` INTEGER NOT NULL, `pageNo` INTEGER NOT NULL, `linkId` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `click_video` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookViewNo` INTEGER NOT NULL, `pageNo` INTEGER NOT NULL, `mediaId` INTEGER NOT NULL, `itemType` INTEGER NOT NULL)");
                // flow_download has no page columns. It describes a file by type, size, media id,
                // item type and a log type, all NOT NULL integers. SQLite INTEGER holds up to 64
                // bits, so a file size beyond the Java int range still fits.
                db.execSQL("CREATE TABLE IF NOT EXISTS `flow_download` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookFileType` INTEGER NOT NULL, `bookFileSize` INTEGER NOT NULL, `bookMediaId` INTEGER NOT NULL, `bookItemType` INTEGER NOT NULL, `flowLogType` INTEGER NOT NULL)");
                // lesson_click, lesson_study and viewer_study store targetCompanyId, targetType
                // and targetId as nullable TEXT, while the other event tables keep those three as
                // NOT NULL INTEGER where they have them. Code moving values between the two kinds
                // of table has to convert between text and number.
                db.execSQL("CREATE TABLE IF NOT EXISTS `lesson_click` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` TEXT, `targetType` TEXT, `targetId` TEXT, `contentType` TEXT, `contentId` TEXT, `subContentType` TEXT, `subContentId` TEXT, `catalogId` TEXT, `projectId` INTEGER NOT NULL, `trainingId` INTEGER NOT NULL, `tct` INTEGER NOT NULL, `classroomId` INTEGER NOT NULL)");
                // lesson_study is the widest table, at 25 columns. The nine nullable TEXT columns
                // run from targetCompanyId to tid, and ct, ci, st and sci exist only here. The
                // last ten, from projectId to step1send, are NOT NULL integers that viewer_study
                // repeats.
                db.execSQL("CREATE TABLE IF NOT EXISTS `lesson_study` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` TEXT, `targetType` TEXT, `targetId` TEXT, `bookViewNo` TEXT, `ct` TEXT, `ci` TEXT, `st` TEXT, `sci` TEXT, `tid` TEXT, `projectId` INTEGER NOT NULL, `trainingId` INTEGER NOT NULL, `tct` INTEGER NOT NULL, `classroomId` INTEGER NOT NULL, `mediaPosition` INTEGER NOT NULL, `realTime` INTEGER NOT NULL, `contentLen` INTEGER NOT NULL, `lessonType` INTEGER NOT NULL, `bookType` INTEGER NOT NULL, `step1send` INTEGER NOT NULL)");
                // micro_lib_search keeps a nullable keyword next to the paging numbers pageNo and
                // pageCount and a componentId. adv is NOT NULL INTEGER, while advType and
                // searchScope are nullable TEXT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `micro_lib_search` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookViewNo` INTEGER NOT NULL, `isPurchase` INTEGER NOT NULL, `keyword` TEXT, `adv` INTEGER NOT NULL, `advType` TEXT, `searchScope` TEXT, `pageNo` INTEGER NOT NULL, `pageCount` INTEGER NOT NULL, `componentId` INTEGER NOT NULL)");
                // open_close_book keeps an integer openOrClose column in every row, alongside
                // actionPageNo, bookViewNo, isPurchase and the integer columns bot, tt and tct,
                // for fifteen columns in all.
                db.execSQL("CREATE TABLE IF NOT EXISTS `open_close_book` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `actionPageNo` INTEGER NOT NULL, `bookViewNo` INTEGER NOT NULL, `isPurchase` INTEGER NOT NULL, `openOrClose` INTEGER NOT NULL, `bot` INTEGER NOT NULL, `tt` INTEGER NOT NULL, `tct` INTEGER NOT NULL)");
                // set_token is the narrowest event table: the shared columns plus a single NOT
                // NULL integer, ntk.
                db.execSQL("CREATE TABLE IF NOT EXISTS `set_token` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `ntk` INTEGER NOT NULL)");
                // share records shareId with the page position, plus tt and bot, two integer
                // columns it has in common with open_close_book.
                db.execSQL("CREATE TABLE IF NOT EXISTS `share` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookViewNo` INTEGER NOT NULL, `pageNo` INTEGER NOT NULL, `shareId` INTEGER NOT NULL, `tt` INTEGER NOT NULL, `bot` INTEGER NOT NULL)");
                // view_detail carries the same targetCompanyId, targetType, targetId, bookType and
                // tct integers as add_shelf, in a different order and without page columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `view_detail` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` INTEGER NOT NULL, `targetType` INTEGER NOT NULL, `targetId` INTEGER NOT NULL, `bookType` INTEGER NOT NULL, `tct` INTEGER NOT NULL)");
                // view_page holds the schema's only REAL column, pagePercent, declared NOT NULL,
                // and ends with a nullable sectionName.
                db.execSQL("CREATE TABLE IF NOT EXISTS `view_page` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `bookViewNo` INTEGER NOT NULL, `pageNo` INTEGER NOT NULL, `pagePercent` REAL NOT NULL, `isPurchase` INTEGER NOT NULL, `bookType` INTEGER NOT NULL, `tct` INTEGER NOT NULL, `sectionName` TEXT)");
                // viewer_study has lesson_study's columns without ct, ci, st and sci, for 21 in
                // all. Nothing here keeps the two tables in step when one of them changes.
                db.execSQL("CREATE TABLE IF NOT EXISTS `viewer_study` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `targetCompanyId` TEXT, `targetType` TEXT, `targetId` TEXT, `bookViewNo` TEXT, `tid` TEXT, `projectId` INTEGER NOT NULL, `trainingId` INTEGER NOT NULL, `tct` INTEGER NOT NULL, `classroomId` INTEGER NOT NULL, `mediaPosition` INTEGER NOT NULL, `realTime` INTEGER NOT NULL, `contentLen` INTEGER NOT NULL, `lessonType` INTEGER NOT NULL, `bookType` INTEGER NOT NULL, `step1send` INTEGER NOT NULL)");
                // wake_sleep and first_wake_sleep on the next line are created with the same seven
                // columns: _id, the five shared ones and an integer openOrClose.
                db.execSQL("CREATE TABLE IF NOT EXISTS `wake_sleep` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `openOrClose` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `first_wake_sleep` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `openAppId` TEXT, `userId` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `oldVerName` TEXT, `actTime` INTEGER NOT NULL, `openOrClose` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the identity hash that RoomOpenHelper reads back on every open. INSERT OR
                // REPLACE keeps a single row however often createAllTables runs, and the value
                // must match the first string passed after the delegate.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c393e326600ebc9d202493ad304125d3')");
            }

            // Drops all eighteen tables and only then notifies each callback through
            // onDestructiveMigration, so callbacks see the tables already gone along with every
            // stored event. The null check covers a builder that registered no callbacks.
            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `api`");
                db.execSQL("DROP TABLE IF EXISTS `add_shelf`");
                db.execSQL("DROP TABLE IF EXISTS `bookmark`");
                db.execSQL("DROP TABLE IF EXISTS `click_audio`");
                db.execSQL("DROP TABLE IF EXISTS `click_link`");
                db.execSQL("DROP TABLE IF EXISTS `click_video`");
                db.execSQL("DROP TABLE IF EXISTS `flow_download`");
                db.execSQL("DROP TABLE IF EXISTS `lesson_click`");
                db.execSQL("DROP TABLE IF EXISTS `lesson_study`");
                db.execSQL("DROP TABLE IF EXISTS `micro_lib_search`");
                db.execSQL("DROP TABLE IF EXISTS `open_close_book`");
                db.execSQL("DROP TABLE IF EXISTS `set_token`");
                db.execSQL("DROP TABLE IF EXISTS `share`");
                db.execSQL("DROP TABLE IF EXISTS `view_detail`");
                db.execSQL("DROP TABLE IF EXISTS `view_page`");
                db.execSQL("DROP TABLE IF EXISTS `viewer_study`");
                db.execSQL("DROP TABLE IF EXISTS `wake_sleep`");
                db.execSQL("DROP TABLE IF EXISTS `first_wake_sleep`");
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            // Runs on a new file after createAllTables. It seeds no rows and only forwards the
            // event to the registered callbacks.
            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            // mDatabase is stored and the invalidation tracker started before any onOpen callback
            // runs, so a callback that queries or observes a table finds both ready.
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

            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
                // Removes Room's FTS sync triggers before a migration. onPostMigrate below has
                // nothing to restore afterwards.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // The schema check starts with api's eight expected columns: id is not-null with
                // primary-key position 1, time is not-null, and the six TEXT columns are nullable.
                // TableInfo.read loads the real layout, and equals compares columns by name,
                // not-null flag, primary-key position and type affinity. A change to any of these
                // without a migration fails here.
                final HashMap<String, TableInfo.Column> _columnsapi = new HashMap<String, TableInfo.Column>(8);
                _columnsapi.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsapi.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsapi.put("statDomain", new TableInfo.Column("statDomain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsapi.put("statSD", new TableInfo.Column("statSD", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsapi.put("insertRecord", new TableInfo.Column("insertRecord", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsapi.put("getRecord", new TableInfo.Column("getRecord", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsapi.put("marsSend", new TableInfo.Column("marsSend", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsapi.put("marsPull", new TableInfo.Column("marsPull", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoapi = new TableInfo("api", _columnsapi, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingapi = TableInfo.read(db, "api");
                // The first table that differs ends the check, with its expected and found layouts
                // in the message, and later tables are never read. For example, if api matches but
                // bookmark lacks pageNo, the result names bookmark and click_audio is not
                // examined.
                if (!_infoapi.equals(_existingapi)) {
                    return new RoomOpenHelper.ValidationResult(false, "api(app.reading.store.ApiRecord).\n"
                            + " Expected:\n" + _infoapi + "\n"
                            + " Found:\n" + _existingapi);
                }
                // add_shelf expects eleven columns, and the map is sized to that count. _id is the
                // only key with position 1. AUTOINCREMENT is not part of the compared layout, so
                // only the column attributes are checked.
                final HashMap<String, TableInfo.Column> _columnsadd_shelf = new HashMap<String, TableInfo.Column>(11);
                _columnsadd_shelf.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsadd_shelf.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsadd_shelf.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsadd_shelf.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsadd_shelf.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsadd_shelf.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsadd_shelf.put("bookType", new TableInfo.Column("bookType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsadd_shelf.put("tct", new TableInfo.Column("tct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsadd_shelf.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsadd_shelf.put("targetType", new TableInfo.Column("targetType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsadd_shelf.put("targetId", new TableInfo.Column("targetId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoadd_shelf = new TableInfo("add_shelf", _columnsadd_shelf, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingadd_shelf = TableInfo.read(db, "add_shelf");
                if (!_infoadd_shelf.equals(_existingadd_shelf)) {
                    return new RoomOpenHelper.ValidationResult(false, "add_shelf(app.reading.store.AddShelfRecord).\n"
                            + " Expected:\n" + _infoadd_shelf + "\n"
                            + " Found:\n" + _existingadd_shelf);
                }
                // bookmark's eleven expected columns end with status as a not-null INTEGER. On
                // failure, the message names the table and BookmarkRecord.
                final HashMap<String, TableInfo.Column> _columnsbookmark = new HashMap<String, TableInfo.Column>(11);
                _columnsbookmark.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsbookmark.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsbookmark.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsbookmark.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsbookmark.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsbookmark.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsbookmark.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsbookmark.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsbookmark.put("bookViewNo", new TableInfo.Column("bookViewNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsbookmark.put("pageNo", new TableInfo.Column("pageNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsbookmark.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infobookmark = new TableInfo("bookmark", _columnsbookmark, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingbookmark = TableInfo.read(db, "bookmark");
                if (!_infobookmark.equals(_existingbookmark)) {
                    return new RoomOpenHelper.ValidationResult(false, "bookmark(app.reading.store.BookmarkRecord).\n"
                            + " Expected:\n" + _infobookmark + "\n"
                            + " Found:\n" + _existingbookmark);
                }
                // click_audio expects twelve columns, including mediaId and itemType. The
                // click_video block below lists the same twelve, each compared against its own
                // table.
                final HashMap<String, TableInfo.Column> _columnsclick_audio = new HashMap<String, TableInfo.Column>(12);
                _columnsclick_audio.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_audio.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_audio.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_audio.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_audio.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_audio.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_audio.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_audio.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_audio.put("bookViewNo", new TableInfo.Column("bookViewNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_audio.put("pageNo", new TableInfo.Column("pageNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_audio.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_audio.put("itemType", new TableInfo.Column("itemType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoclick_audio = new TableInfo("click_audio", _columnsclick_audio, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingclick_audio = TableInfo.read(db, "click_audio");
                if (!_infoclick_audio.equals(_existingclick_audio)) {
                    return new RoomOpenHelper.ValidationResult(false, "click_audio(app.reading.store.ClickAudioRecord).\n"
                            + " Expected:\n" + _infoclick_audio + "\n"
                            + " Found:\n" + _existingclick_audio);
                }
                // click_link expects eleven columns, with linkId as the last not-null INTEGER in
                // place of the media pair.
                final HashMap<String, TableInfo.Column> _columnsclick_link = new HashMap<String, TableInfo.Column>(11);
                _columnsclick_link.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_link.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_link.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_link.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_link.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_link.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_link.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_link.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_link.put("bookViewNo", new TableInfo.Column("bookViewNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_link.put("pageNo", new TableInfo.Column("pageNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_link.put("linkId", new TableInfo.Column("linkId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoclick_link = new TableInfo("click_link", _columnsclick_link, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingclick_link = TableInfo.read(db, "click_link");
                if (!_infoclick_link.equals(_existingclick_link)) {
                    return new RoomOpenHelper.ValidationResult(false, "click_link(app.reading.store.ClickLink).\n"
                            + " Expected:\n" + _infoclick_link + "\n"
                            + " Found:\n" + _existingclick_link);
                }
                // click_video expects the same twelve columns as click_audio. Its error text names
                // ClickVideo, while click_audio's names ClickAudioRecord.
                final HashMap<String, TableInfo.Column> _columnsclick_video = new HashMap<String, TableInfo.Column>(12);
                _columnsclick_video.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_video.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_video.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_video.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_video.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_video.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_video.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_video.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_video.put("bookViewNo", new TableInfo.Column("bookViewNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_video.put("pageNo", new TableInfo.Column("pageNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_video.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsclick_video.put("itemType", new TableInfo.Column("itemType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoclick_video = new TableInfo("click_video", _columnsclick_video, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingclick_video = TableInfo.read(db, "click_video");
                if (!_infoclick_video.equals(_existingclick_video)) {
                    return new RoomOpenHelper.ValidationResult(false, "click_video(app.reading.store.ClickVideo).\n"
                            + " Expected:\n" + _infoclick_video + "\n"
                            + " Found:\n" + _existingclick_video);
                }
                // flow_download expects thirteen columns. Every one after actTime is a not-null
                // INTEGER, down to flowLogType.
                final HashMap<String, TableInfo.Column> _columnsflow_download = new HashMap<String, TableInfo.Column>(13);
                _columnsflow_download.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsflow_download.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsflow_download.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsflow_download.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsflow_download.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsflow_download.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsflow_download.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsflow_download.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsflow_download.put("bookFileType", new TableInfo.Column("bookFileType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsflow_download.put("bookFileSize", new TableInfo.Column("bookFileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsflow_download.put("bookMediaId", new TableInfo.Column("bookMediaId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsflow_download.put("bookItemType", new TableInfo.Column("bookItemType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsflow_download.put("flowLogType", new TableInfo.Column("flowLogType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoflow_download = new TableInfo("flow_download", _columnsflow_download, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingflow_download = TableInfo.read(db, "flow_download");
                if (!_infoflow_download.equals(_existingflow_download)) {
                    return new RoomOpenHelper.ValidationResult(false, "flow_download(app.reading.store.FlowDownload).\n"
                            + " Expected:\n" + _infoflow_download + "\n"
                            + " Found:\n" + _existingflow_download);
                }
                // lesson_click expects 18 columns. targetCompanyId through catalogId are TEXT with
                // notNull false, so declaring any of them as a number would change its affinity
                // and fail this check. projectId, trainingId, tct and classroomId stay not-null
                // INTEGER.
                final HashMap<String, TableInfo.Column> _columnslesson_click = new HashMap<String, TableInfo.Column>(18);
                _columnslesson_click.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_click.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_click.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_click.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_click.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_click.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_click.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_click.put("targetType", new TableInfo.Column("targetType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_click.put("targetId", new TableInfo.Column("targetId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_click.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_click.put("contentId", new TableInfo.Column("contentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_click.put("subContentType", new TableInfo.Column("subContentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_click.put("subContentId", new TableInfo.Column("subContentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_click.put("catalogId", new TableInfo.Column("catalogId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_click.put("projectId", new TableInfo.Column("projectId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_click.put("trainingId", new TableInfo.Column("trainingId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_click.put("tct", new TableInfo.Column("tct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_click.put("classroomId", new TableInfo.Column("classroomId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infolesson_click = new TableInfo("lesson_click", _columnslesson_click, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existinglesson_click = TableInfo.read(db, "lesson_click");
                if (!_infolesson_click.equals(_existinglesson_click)) {
                    return new RoomOpenHelper.ValidationResult(false, "lesson_click(app.reading.store.LessonClick).\n"
                            + " Expected:\n" + _infolesson_click + "\n"
                            + " Found:\n" + _existinglesson_click);
                }
                // lesson_study's map has capacity 25, one slot per expected column: the six shared
                // columns including _id, nine nullable TEXT and ten not-null INTEGER (6 + 9 + 10 =
                // 25).
                final HashMap<String, TableInfo.Column> _columnslesson_study = new HashMap<String, TableInfo.Column>(25);
                _columnslesson_study.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_study.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_study.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_study.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_study.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_study.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_study.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_study.put("targetType", new TableInfo.Column("targetType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_study.put("targetId", new TableInfo.Column("targetId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_study.put("bookViewNo", new TableInfo.Column("bookViewNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_study.put("ct", new TableInfo.Column("ct", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_study.put("ci", new TableInfo.Column("ci", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_study.put("st", new TableInfo.Column("st", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_study.put("sci", new TableInfo.Column("sci", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_study.put("tid", new TableInfo.Column("tid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_study.put("projectId", new TableInfo.Column("projectId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_study.put("trainingId", new TableInfo.Column("trainingId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_study.put("tct", new TableInfo.Column("tct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_study.put("classroomId", new TableInfo.Column("classroomId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_study.put("mediaPosition", new TableInfo.Column("mediaPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_study.put("realTime", new TableInfo.Column("realTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_study.put("contentLen", new TableInfo.Column("contentLen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_study.put("lessonType", new TableInfo.Column("lessonType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_study.put("bookType", new TableInfo.Column("bookType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnslesson_study.put("step1send", new TableInfo.Column("step1send", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infolesson_study = new TableInfo("lesson_study", _columnslesson_study, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existinglesson_study = TableInfo.read(db, "lesson_study");
                if (!_infolesson_study.equals(_existinglesson_study)) {
                    return new RoomOpenHelper.ValidationResult(false, "lesson_study(app.reading.store.LessonStudyRecord).\n"
                            + " Expected:\n" + _infolesson_study + "\n"
                            + " Found:\n" + _existinglesson_study);
                }
                // micro_lib_search expects seventeen columns. After the shared ones, keyword,
                // advType and searchScope are the only nullable columns.
                final HashMap<String, TableInfo.Column> _columnsmicro_lib_search = new HashMap<String, TableInfo.Column>(17);
                _columnsmicro_lib_search.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmicro_lib_search.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmicro_lib_search.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmicro_lib_search.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmicro_lib_search.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmicro_lib_search.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmicro_lib_search.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmicro_lib_search.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmicro_lib_search.put("bookViewNo", new TableInfo.Column("bookViewNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmicro_lib_search.put("isPurchase", new TableInfo.Column("isPurchase", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmicro_lib_search.put("keyword", new TableInfo.Column("keyword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmicro_lib_search.put("adv", new TableInfo.Column("adv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmicro_lib_search.put("advType", new TableInfo.Column("advType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmicro_lib_search.put("searchScope", new TableInfo.Column("searchScope", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmicro_lib_search.put("pageNo", new TableInfo.Column("pageNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmicro_lib_search.put("pageCount", new TableInfo.Column("pageCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsmicro_lib_search.put("componentId", new TableInfo.Column("componentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infomicro_lib_search = new TableInfo("micro_lib_search", _columnsmicro_lib_search, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingmicro_lib_search = TableInfo.read(db, "micro_lib_search");
                if (!_infomicro_lib_search.equals(_existingmicro_lib_search)) {
                    return new RoomOpenHelper.ValidationResult(false, "micro_lib_search(app.reading.store.MicroLibSearchRecord).\n"
                            + " Expected:\n" + _infomicro_lib_search + "\n"
                            + " Found:\n" + _existingmicro_lib_search);
                }
                // open_close_book expects fifteen columns. All nine that follow the shared six are
                // not-null INTEGER, openOrClose among them.
                final HashMap<String, TableInfo.Column> _columnsopen_close_book = new HashMap<String, TableInfo.Column>(15);
                _columnsopen_close_book.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsopen_close_book.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsopen_close_book.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsopen_close_book.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsopen_close_book.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsopen_close_book.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsopen_close_book.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsopen_close_book.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsopen_close_book.put("actionPageNo", new TableInfo.Column("actionPageNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsopen_close_book.put("bookViewNo", new TableInfo.Column("bookViewNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsopen_close_book.put("isPurchase", new TableInfo.Column("isPurchase", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsopen_close_book.put("openOrClose", new TableInfo.Column("openOrClose", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsopen_close_book.put("bot", new TableInfo.Column("bot", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsopen_close_book.put("tt", new TableInfo.Column("tt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsopen_close_book.put("tct", new TableInfo.Column("tct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoopen_close_book = new TableInfo("open_close_book", _columnsopen_close_book, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingopen_close_book = TableInfo.read(db, "open_close_book");
                if (!_infoopen_close_book.equals(_existingopen_close_book)) {
                    return new RoomOpenHelper.ValidationResult(false, "open_close_book(app.reading.store.OpenCloseBookRecord).\n"
                            + " Expected:\n" + _infoopen_close_book + "\n"
                            + " Found:\n" + _existingopen_close_book);
                }
                // set_token expects seven columns, with ntk the only one beyond the shared six.
                final HashMap<String, TableInfo.Column> _columnsset_token = new HashMap<String, TableInfo.Column>(7);
                _columnsset_token.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsset_token.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsset_token.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsset_token.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsset_token.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsset_token.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsset_token.put("ntk", new TableInfo.Column("ntk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoset_token = new TableInfo("set_token", _columnsset_token, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingset_token = TableInfo.read(db, "set_token");
                if (!_infoset_token.equals(_existingset_token)) {
                    return new RoomOpenHelper.ValidationResult(false, "set_token(app.reading.store.TokenRecord).\n"
                            + " Expected:\n" + _infoset_token + "\n"
                            + " Found:\n" + _existingset_token);
                }
                // share expects thirteen columns. tt and bot are not-null INTEGER here, just as in
                // open_close_book.
                final HashMap<String, TableInfo.Column> _columnsshare = new HashMap<String, TableInfo.Column>(13);
                _columnsshare.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsshare.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsshare.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsshare.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsshare.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsshare.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsshare.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsshare.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsshare.put("bookViewNo", new TableInfo.Column("bookViewNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsshare.put("pageNo", new TableInfo.Column("pageNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsshare.put("shareId", new TableInfo.Column("shareId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsshare.put("tt", new TableInfo.Column("tt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsshare.put("bot", new TableInfo.Column("bot", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoshare = new TableInfo("share", _columnsshare, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingshare = TableInfo.read(db, "share");
                if (!_infoshare.equals(_existingshare)) {
                    return new RoomOpenHelper.ValidationResult(false, "share(app.reading.store.Share).\n"
                            + " Expected:\n" + _infoshare + "\n"
                            + " Found:\n" + _existingshare);
                }
                // view_detail's eleven expected columns are the same set as add_shelf's. The maps
                // are keyed by name, so the order of the put calls does not affect the comparison.
                final HashMap<String, TableInfo.Column> _columnsview_detail = new HashMap<String, TableInfo.Column>(11);
                _columnsview_detail.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsview_detail.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsview_detail.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsview_detail.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsview_detail.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsview_detail.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsview_detail.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsview_detail.put("targetType", new TableInfo.Column("targetType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsview_detail.put("targetId", new TableInfo.Column("targetId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsview_detail.put("bookType", new TableInfo.Column("bookType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsview_detail.put("tct", new TableInfo.Column("tct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoview_detail = new TableInfo("view_detail", _columnsview_detail, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingview_detail = TableInfo.read(db, "view_detail");
                if (!_infoview_detail.equals(_existingview_detail)) {
                    return new RoomOpenHelper.ValidationResult(false, "view_detail(app.reading.store.ViewDetail).\n"
                            + " Expected:\n" + _infoview_detail + "\n"
                            + " Found:\n" + _existingview_detail);
                }
                // view_page expects fifteen columns, with pagePercent the one REAL column and
                // not-null. Declaring it INTEGER or dropping its NOT NULL would fail the check.
                // sectionName is the last nullable TEXT.
                final HashMap<String, TableInfo.Column> _columnsview_page = new HashMap<String, TableInfo.Column>(15);
                _columnsview_page.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsview_page.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsview_page.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsview_page.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsview_page.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsview_page.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsview_page.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsview_page.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsview_page.put("bookViewNo", new TableInfo.Column("bookViewNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsview_page.put("pageNo", new TableInfo.Column("pageNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsview_page.put("pagePercent", new TableInfo.Column("pagePercent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsview_page.put("isPurchase", new TableInfo.Column("isPurchase", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsview_page.put("bookType", new TableInfo.Column("bookType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsview_page.put("tct", new TableInfo.Column("tct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsview_page.put("sectionName", new TableInfo.Column("sectionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoview_page = new TableInfo("view_page", _columnsview_page, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingview_page = TableInfo.read(db, "view_page");
                if (!_infoview_page.equals(_existingview_page)) {
                    return new RoomOpenHelper.ValidationResult(false, "view_page(app.reading.store.ViewPage).\n"
                            + " Expected:\n" + _infoview_page + "\n"
                            + " Found:\n" + _existingview_page);
                }
                // viewer_study expects 21 columns, the lesson_study set without ct, ci, st and
                // sci. bookViewNo and tid are nullable TEXT in both tables.
                final HashMap<String, TableInfo.Column> _columnsviewer_study = new HashMap<String, TableInfo.Column>(21);
                _columnsviewer_study.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsviewer_study.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsviewer_study.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsviewer_study.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsviewer_study.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsviewer_study.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsviewer_study.put("targetCompanyId", new TableInfo.Column("targetCompanyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsviewer_study.put("targetType", new TableInfo.Column("targetType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsviewer_study.put("targetId", new TableInfo.Column("targetId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsviewer_study.put("bookViewNo", new TableInfo.Column("bookViewNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsviewer_study.put("tid", new TableInfo.Column("tid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsviewer_study.put("projectId", new TableInfo.Column("projectId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsviewer_study.put("trainingId", new TableInfo.Column("trainingId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsviewer_study.put("tct", new TableInfo.Column("tct", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsviewer_study.put("classroomId", new TableInfo.Column("classroomId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsviewer_study.put("mediaPosition", new TableInfo.Column("mediaPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsviewer_study.put("realTime", new TableInfo.Column("realTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsviewer_study.put("contentLen", new TableInfo.Column("contentLen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsviewer_study.put("lessonType", new TableInfo.Column("lessonType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsviewer_study.put("bookType", new TableInfo.Column("bookType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsviewer_study.put("step1send", new TableInfo.Column("step1send", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoviewer_study = new TableInfo("viewer_study", _columnsviewer_study, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingviewer_study = TableInfo.read(db, "viewer_study");
                if (!_infoviewer_study.equals(_existingviewer_study)) {
                    return new RoomOpenHelper.ValidationResult(false, "viewer_study(app.reading.store.ViewerStudy).\n"
                            + " Expected:\n" + _infoviewer_study + "\n"
                            + " Found:\n" + _existingviewer_study);
                }
                // wake_sleep expects seven columns, with openOrClose the only addition to the
                // shared six.
                final HashMap<String, TableInfo.Column> _columnswake_sleep = new HashMap<String, TableInfo.Column>(7);
                _columnswake_sleep.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnswake_sleep.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnswake_sleep.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnswake_sleep.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnswake_sleep.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnswake_sleep.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnswake_sleep.put("openOrClose", new TableInfo.Column("openOrClose", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infowake_sleep = new TableInfo("wake_sleep", _columnswake_sleep, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingwake_sleep = TableInfo.read(db, "wake_sleep");
                if (!_infowake_sleep.equals(_existingwake_sleep)) {
                    return new RoomOpenHelper.ValidationResult(false, "wake_sleep(app.reading.store.WakeSleepRecord).\n"
                            + " Expected:\n" + _infowake_sleep + "\n"
                            + " Found:\n" + _existingwake_sleep);
                }
                // first_wake_sleep is checked against the same seven columns as wake_sleep. Its
                // error message also names WakeSleepRecord, so the table name at the start of the
                // message is what tells the two apart.
                final HashMap<String, TableInfo.Column> _columnsfirst_wake_sleep = new HashMap<String, TableInfo.Column>(7);
                _columnsfirst_wake_sleep.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsfirst_wake_sleep.put("openAppId", new TableInfo.Column("openAppId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsfirst_wake_sleep.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsfirst_wake_sleep.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsfirst_wake_sleep.put("oldVerName", new TableInfo.Column("oldVerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsfirst_wake_sleep.put("actTime", new TableInfo.Column("actTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsfirst_wake_sleep.put("openOrClose", new TableInfo.Column("openOrClose", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infofirst_wake_sleep = new TableInfo("first_wake_sleep", _columnsfirst_wake_sleep, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingfirst_wake_sleep = TableInfo.read(db, "first_wake_sleep");
                if (!_infofirst_wake_sleep.equals(_existingfirst_wake_sleep)) {
                    return new RoomOpenHelper.ValidationResult(false, "first_wake_sleep(app.reading.store.WakeSleepRecord).\n"
                            + " Expected:\n" + _infofirst_wake_sleep + "\n"
                            + " Found:\n" + _existingfirst_wake_sleep);
                }
                // Reached only after all eighteen tables matched, so the open can complete.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c393e326600ebc9d202493ad304125d3", "ce2d889c6ea34ed72e2431aa175d851a");
        // Wraps the open callback in a SupportSQLiteOpenHelper for config.name, which is
        // statistic.db when built through getInstance, using the factory the builder was given.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The schema has no FTS shadow tables and no views, so both maps are empty. The tracker
        // watches the eighteen table names that follow.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "api","add_shelf","bookmark","click_audio","click_link","click_video","flow_download","lesson_click","lesson_study","micro_lib_search","open_close_book","set_token","share","view_detail","view_page","viewer_study","wake_sleep","first_wake_sleep");
    }

    @Override
    public void clearAllTables() {
        // Runs Room's main-thread check, then deletes all eighteen tables inside one transaction.
        // If any DELETE throws, endTransaction rolls back and every table keeps its rows. DELETE
        // leaves sqlite_sequence alone, so events inserted after a clear continue counting _id up
        // from the old highest value.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `api`");
            _db.execSQL("DELETE FROM `add_shelf`");
            _db.execSQL("DELETE FROM `bookmark`");
            _db.execSQL("DELETE FROM `click_audio`");
            _db.execSQL("DELETE FROM `click_link`");
            _db.execSQL("DELETE FROM `click_video`");
            _db.execSQL("DELETE FROM `flow_download`");
            _db.execSQL("DELETE FROM `lesson_click`");
            _db.execSQL("DELETE FROM `lesson_study`");
            _db.execSQL("DELETE FROM `micro_lib_search`");
            _db.execSQL("DELETE FROM `open_close_book`");
            _db.execSQL("DELETE FROM `set_token`");
            _db.execSQL("DELETE FROM `share`");
            _db.execSQL("DELETE FROM `view_detail`");
            _db.execSQL("DELETE FROM `view_page`");
            _db.execSQL("DELETE FROM `viewer_study`");
            _db.execSQL("DELETE FROM `wake_sleep`");
            _db.execSQL("DELETE FROM `first_wake_sleep`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Once the transaction has ended, a full WAL checkpoint copies the log into the main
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
        // check that every converter those DAOs need was supplied to the builder.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ApiDao.class, ApiDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(AddShelfDao.class, AddShelfDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(BookmarkDao.class, BookmarkDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ClickAudioDao.class, ClickAudioDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ClickLinkDao.class, ClickLinkDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ClickVideoDao.class, ClickVideoDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(FlowDownloadDao.class, FlowDownloadDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(LessonClickDao.class, LessonClickDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(LessonStudyDao.class, LessonStudyDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(MicroLibSearchDao.class, MicroLibSearchDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(OpenCloseBookDao.class, OpenCloseBookDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(TokenDao.class, SetTokenDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ShareDao2.class, ShareDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ViewDetailDao.class, ViewDetailDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ViewPageDao.class, ViewPageDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ViewerStudyDao.class, ViewerStudyDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(WakeSleepDao.class, WakeSleepDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(WakeSleepDao.class, WakeSleepDaoImpl2.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Double-checked lazy creation. After the first call, the unlocked read returns the cached
     * ApiDaoImpl, and the recheck under the lock on this stops two racing threads from each
     * building one. Every getter below takes the same lock, so first calls to different getters
     * briefly wait for each other.
     */
    @Override
    public ApiDao apiRecordDao() {
        if (_apiRecordDao != null) {
            return _apiRecordDao;
        } else {
            synchronized (this) {
                if (_apiRecordDao == null) {
                    _apiRecordDao = new ApiDaoImpl(this);
                }
                return _apiRecordDao;
            }
        }
    }

    /**
     * Builds AddShelfDaoImpl once, passing this database as its only argument, and returns that
     * same object on every later call.
     */
    @Override
    public AddShelfDao addShelfDao() {
        if (_addShelfDao != null) {
            return _addShelfDao;
        } else {
            synchronized (this) {
                if (_addShelfDao == null) {
                    _addShelfDao = new AddShelfDaoImpl(this);
                }
                return _addShelfDao;
            }
        }
    }

    /**
     * bookmarkDao() uses the same two checks, so at most one BookmarkDaoImpl exists per database
     * instance.
     */
    @Override
    public BookmarkDao bookmarkDao() {
        if (_bookmarkDao != null) {
            return _bookmarkDao;
        } else {
            synchronized (this) {
                if (_bookmarkDao == null) {
                    _bookmarkDao = new BookmarkDaoImpl(this);
                }
                return _bookmarkDao;
            }
        }
    }

    /**
     * Lazily creates ClickAudioDaoImpl. A second thread arriving during creation waits on the lock
     * and then finds the field already set.
     */
    @Override
    public ClickAudioDao clickAudioDao() {
        if (_clickAudioDao != null) {
            return _clickAudioDao;
        } else {
            synchronized (this) {
                if (_clickAudioDao == null) {
                    _clickAudioDao = new ClickAudioDaoImpl(this);
                }
                return _clickAudioDao;
            }
        }
    }

    /**
     * clickLinkDao() caches ClickLinkDaoImpl in _clickLinkDao on first use.
     */
    @Override
    public ClickLinkDao clickLinkDao() {
        if (_clickLinkDao != null) {
            return _clickLinkDao;
        } else {
            synchronized (this) {
                if (_clickLinkDao == null) {
                    _clickLinkDao = new ClickLinkDaoImpl(this);
                }
                return _clickLinkDao;
            }
        }
    }

    /**
     * clickVideoDao() caches its own ClickVideoDaoImpl, separate from the audio DAO, even though
     * the two tables share a layout.
     */
    @Override
    public ClickVideoDao clickVideoDao() {
        if (_clickVideoDao != null) {
            return _clickVideoDao;
        } else {
            synchronized (this) {
                if (_clickVideoDao == null) {
                    _clickVideoDao = new ClickVideoDaoImpl(this);
                }
                return _clickVideoDao;
            }
        }
    }

    /**
     * Lazily creates FlowDownloadDaoImpl; the returned object is reused for the life of this
     * instance.
     */
    @Override
    public FlowDownloadDao flowDownloadDao() {
        if (_flowDownloadDao != null) {
            return _flowDownloadDao;
        } else {
            synchronized (this) {
                if (_flowDownloadDao == null) {
                    _flowDownloadDao = new FlowDownloadDaoImpl(this);
                }
                return _flowDownloadDao;
            }
        }
    }

    /**
     * lessonClickDao() builds LessonClickDaoImpl on first call under the shared lock.
     */
    @Override
    public LessonClickDao lessonClickDao() {
        if (_lessonClickDao != null) {
            return _lessonClickDao;
        } else {
            synchronized (this) {
                if (_lessonClickDao == null) {
                    _lessonClickDao = new LessonClickDaoImpl(this);
                }
                return _lessonClickDao;
            }
        }
    }

    /**
     * Caches LessonStudyDaoImpl. Its table is the 25-column one checked in onValidateSchema.
     */
    @Override
    public LessonStudyDao lessonStudyDao() {
        if (_lessonStudyDao != null) {
            return _lessonStudyDao;
        } else {
            synchronized (this) {
                if (_lessonStudyDao == null) {
                    _lessonStudyDao = new LessonStudyDaoImpl(this);
                }
                return _lessonStudyDao;
            }
        }
    }

    /**
     * microLibSearchDao() creates MicroLibSearchDaoImpl once and returns it thereafter.
     */
    @Override
    public MicroLibSearchDao microLibSearchDao() {
        if (_microLibSearchDao != null) {
            return _microLibSearchDao;
        } else {
            synchronized (this) {
                if (_microLibSearchDao == null) {
                    _microLibSearchDao = new MicroLibSearchDaoImpl(this);
                }
                return _microLibSearchDao;
            }
        }
    }

    /**
     * Lazily builds OpenCloseBookDaoImpl and keeps it in _openCloseBookDao.
     */
    @Override
    public OpenCloseBookDao openCloseBookDao() {
        if (_openCloseBookDao != null) {
            return _openCloseBookDao;
        } else {
            synchronized (this) {
                if (_openCloseBookDao == null) {
                    _openCloseBookDao = new OpenCloseBookDaoImpl(this);
                }
                return _openCloseBookDao;
            }
        }
    }

    /**
     * Returns the TokenDao interface but builds a SetTokenDaoImpl, matching the
     * TokenDao-to-SetTokenDaoImpl pairing in getRequiredTypeConverters.
     */
    @Override
    public TokenDao setTokenDao() {
        if (_setTokenDao != null) {
            return _setTokenDao;
        } else {
            synchronized (this) {
                if (_setTokenDao == null) {
                    _setTokenDao = new SetTokenDaoImpl(this);
                }
                return _setTokenDao;
            }
        }
    }

    /**
     * The declared type is ShareDao2 while the object built is ShareDaoImpl, the same pairing the
     * converter map uses.
     */
    @Override
    public ShareDao2 shareDao() {
        if (_shareDao != null) {
            return _shareDao;
        } else {
            synchronized (this) {
                if (_shareDao == null) {
                    _shareDao = new ShareDaoImpl(this);
                }
                return _shareDao;
            }
        }
    }

    /**
     * viewDetailDao() caches ViewDetailDaoImpl after its first creation.
     */
    @Override
    public ViewDetailDao viewDetailDao() {
        if (_viewDetailDao != null) {
            return _viewDetailDao;
        } else {
            synchronized (this) {
                if (_viewDetailDao == null) {
                    _viewDetailDao = new ViewDetailDaoImpl(this);
                }
                return _viewDetailDao;
            }
        }
    }

    /**
     * Lazily creates ViewPageDaoImpl for the table with the REAL pagePercent column.
     */
    @Override
    public ViewPageDao viewPageDao() {
        if (_viewPageDao != null) {
            return _viewPageDao;
        } else {
            synchronized (this) {
                if (_viewPageDao == null) {
                    _viewPageDao = new ViewPageDaoImpl(this);
                }
                return _viewPageDao;
            }
        }
    }

    /**
     * viewerStudyDao() builds ViewerStudyDaoImpl once, independent of the lesson study DAO, even
     * though the two tables share most columns.
     */
    @Override
    public ViewerStudyDao viewerStudyDao() {
        if (_viewerStudyDao != null) {
            return _viewerStudyDao;
        } else {
            synchronized (this) {
                if (_viewerStudyDao == null) {
                    _viewerStudyDao = new ViewerStudyDaoImpl(this);
                }
                return _viewerStudyDao;
            }
        }
    }

    /**
     * Creates WakeSleepDaoImpl for this getter. firstWakeSleepDao() below returns the same
     * interface type but a different class, and each keeps its own field.
     */
    @Override
    public WakeSleepDao wakeSleepDao() {
        if (_wakeSleepDao != null) {
            return _wakeSleepDao;
        } else {
            synchronized (this) {
                if (_wakeSleepDao == null) {
                    _wakeSleepDao = new WakeSleepDaoImpl(this);
                }
                return _wakeSleepDao;
            }
        }
    }

    /**
     * Builds WakeSleepDaoImpl2 and caches it in _firstWakeSleepDao, kept apart from _wakeSleepDao
     * even though both are typed WakeSleepDao.
     */
    @Override
    public WakeSleepDao firstWakeSleepDao() {
        if (_firstWakeSleepDao != null) {
            return _firstWakeSleepDao;
        } else {
            synchronized (this) {
                if (_firstWakeSleepDao == null) {
                    _firstWakeSleepDao = new WakeSleepDaoImpl2(this);
                }
                return _firstWakeSleepDao;
            }
        }
    }
}
