/*
 * Backs the dictionary content database with Room's open helper, schema checks, invalidation
 * tracking and lazily built DAOs. createOpenHelper wires a RoomOpenHelper delegate that creates
 * the ten tables in a new file, checks each existing table against the expected columns, and drops
 * or migrates as Room decides. onOpen then stores the database handle and starts the invalidation
 * tracker. Each of the three DAO getters builds its implementation once per database instance and
 * shares it across threads. clearAllTables empties every table in one transaction and then
 * compacts the file.
 */
package com.bravano.vvportal.dict.content;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.dict.index.AlphaSectionDao;
import app.dict.index.AlphaSectionDaoImpl;
import app.dict.index.DictSearchDao;
import app.dict.index.EntryIndexDao;
import app.dict.index.EntryIndexDaoImpl;
import app.dict.index.WordIndexDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Room's implementation of DictContentDatabase, written by hand in the shape room-compiler 2.6.1 generates. */
public final class DictContentDatabase_Impl extends DictContentDatabase {
    /**
     * Each DAO field is volatile, so the unlocked first read in its getter sees a fully built
     * instance that another thread wrote under the lock.
     */
    private volatile AlphaSectionDao _alphaSectionDao;

    private volatile EntryIndexDao _entryIndexDao;

    private volatile DictSearchDao _dictSearchDao;

    /**
     * Room calls this when the database is first used; it wraps the schema logic in an open helper
     * made by the configured factory under config.name, which DictContentDatabase sets to
     * dict_content.db.
     */
    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // Delegate version 1 is the schema version, which RoomOpenHelper compares with the file's
        // stored version to choose between create, migrate and plain open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            // Called for a new file, and again after dropAllTables during a destructive migration.
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // Every table except tHgXmlContent is keyed by an auto-increment integer XId; IF
                // NOT EXISTS lets this run without failing on a file that already has some of the
                // tables.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tIndex` (`XId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wordValue` TEXT, `type` INTEGER NOT NULL, `offsetXId` INTEGER NOT NULL, `entryXId` INTEGER NOT NULL, `translationXId` INTEGER NOT NULL, `refId` TEXT, `prtId` TEXT, `posg` TEXT, `isName` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tEntry` (`XId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `value` TEXT, `isHomograph` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tTranslation` (`XId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `translation` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tInflection` (`XId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `infgName` TEXT, `inflection` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tPhraseIndex` (`XId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wordValue` TEXT, `type` INTEGER NOT NULL, `offsetXId` INTEGER NOT NULL, `phraseXId` INTEGER NOT NULL, `translationXId` INTEGER NOT NULL, `refId` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tPhrase` (`XId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `phrase` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tExample` (`XId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wordValue` TEXT, `translationValue` TEXT, `showWordValue` TEXT, `offsetXId` INTEGER NOT NULL, `entryXId` INTEGER NOT NULL, `refId` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tOffset` (`XId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dataOffset` INTEGER NOT NULL, `dataSize` INTEGER NOT NULL, `fileName` TEXT)");
                // tHgXmlContent is keyed instead by a required text entryId, so inserting a second
                // row with the same entryId violates the primary key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tHgXmlContent` (`entryId` TEXT NOT NULL, `xmlContent` TEXT, PRIMARY KEY(`entryId`))");
                // The columns come in offset and size pairs for index, example and phrase data,
                // all of them NOT NULL integers.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tAlphaSectionIndex` (`XId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alpha` TEXT, `indexOffset` INTEGER NOT NULL, `indexSize` INTEGER NOT NULL, `exampleOffset` INTEGER NOT NULL, `exampleSize` INTEGER NOT NULL, `phraseOffset` INTEGER NOT NULL, `phraseSize` INTEGER NOT NULL)");
                // room_master_table holds a single row, id 42, with the identity hash; INSERT OR
                // REPLACE keeps it to one row, and on later opens RoomOpenHelper checks this
                // stored hash against the one passed to it below.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b8b64569f926d00fae2ae8843030d466')");
            }

            // Used when Room performs a destructive migration: it drops all ten tables and then
            // notifies the registered callbacks, after which createAllTables rebuilds the tables
            // empty.
            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Drop order does not matter, because no table declares foreign keys.
                db.execSQL("DROP TABLE IF EXISTS `tIndex`");
                db.execSQL("DROP TABLE IF EXISTS `tEntry`");
                db.execSQL("DROP TABLE IF EXISTS `tTranslation`");
                db.execSQL("DROP TABLE IF EXISTS `tInflection`");
                db.execSQL("DROP TABLE IF EXISTS `tPhraseIndex`");
                db.execSQL("DROP TABLE IF EXISTS `tPhrase`");
                db.execSQL("DROP TABLE IF EXISTS `tExample`");
                db.execSQL("DROP TABLE IF EXISTS `tOffset`");
                db.execSQL("DROP TABLE IF EXISTS `tHgXmlContent`");
                db.execSQL("DROP TABLE IF EXISTS `tAlphaSectionIndex`");
                // mCallbacks is null when no callback was added to the builder, which is why every
                // callback loop is guarded.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            // Runs once after createAllTables on a new file and passes the database to each
            // builder callback's onCreate.
            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            // Runs on every open, after creation or migration. The handle must be stored and the
            // invalidation tracker set up before the callbacks run, so any callback that queries
            // or writes finds a usable database with change tracking in place.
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

            // Removes any FTS sync triggers before a migration; this schema declares no FTS
            // tables, so onPostMigrate has nothing to restore.
            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            // Compares each expected table with what TableInfo.read finds in the file, in the same
            // order as createAllTables, and stops at the first mismatch. A false result makes
            // RoomOpenHelper refuse to open the database, reporting the expected and found
            // descriptions.
            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // The map capacity equals the table's column count, which is ten here.
                final HashMap<String, TableInfo.Column> _columnstIndex = new HashMap<String, TableInfo.Column>(10);
                // The Column arguments are name, type affinity, NOT NULL flag, position in the
                // primary key (1 for XId, 0 for the others) and default value; any difference,
                // such as wordValue becoming NOT NULL in the file, fails the check.
                _columnstIndex.put("XId", new TableInfo.Column("XId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstIndex.put("wordValue", new TableInfo.Column("wordValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstIndex.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstIndex.put("offsetXId", new TableInfo.Column("offsetXId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstIndex.put("entryXId", new TableInfo.Column("entryXId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstIndex.put("translationXId", new TableInfo.Column("translationXId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstIndex.put("refId", new TableInfo.Column("refId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstIndex.put("prtId", new TableInfo.Column("prtId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstIndex.put("posg", new TableInfo.Column("posg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstIndex.put("isName", new TableInfo.Column("isName", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys or indices are expected for any of the ten tables.
                final TableInfo _infotIndex = new TableInfo("tIndex", _columnstIndex, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingtIndex = TableInfo.read(db, "tIndex");
                // TableInfo equality covers the table name and its column map, so a file column
                // that was renamed, retyped or added ends up here.
                if (!_infotIndex.equals(_existingtIndex)) {
                    // The message gives the table and an entity label, then the expected and found
                    // layouts, which is what a maintainer sees when an old file no longer fits.
                    return new RoomOpenHelper.ValidationResult(false, "tIndex(dictsearch.IndexWord).\n"
                            + " Expected:\n" + _infotIndex + "\n"
                            + " Found:\n" + _existingtIndex);
                }
                // tEntry has four columns: id and value are nullable text, and isHomograph is a
                // required integer flag.
                final HashMap<String, TableInfo.Column> _columnstEntry = new HashMap<String, TableInfo.Column>(4);
                _columnstEntry.put("XId", new TableInfo.Column("XId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstEntry.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstEntry.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstEntry.put("isHomograph", new TableInfo.Column("isHomograph", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infotEntry = new TableInfo("tEntry", _columnstEntry, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingtEntry = TableInfo.read(db, "tEntry");
                if (!_infotEntry.equals(_existingtEntry)) {
                    return new RoomOpenHelper.ValidationResult(false, "tEntry(dictentry.IndexEntry).\n"
                            + " Expected:\n" + _infotEntry + "\n"
                            + " Found:\n" + _existingtEntry);
                }
                final HashMap<String, TableInfo.Column> _columnstTranslation = new HashMap<String, TableInfo.Column>(2);
                _columnstTranslation.put("XId", new TableInfo.Column("XId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstTranslation.put("translation", new TableInfo.Column("translation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infotTranslation = new TableInfo("tTranslation", _columnstTranslation, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingtTranslation = TableInfo.read(db, "tTranslation");
                if (!_infotTranslation.equals(_existingtTranslation)) {
                    return new RoomOpenHelper.ValidationResult(false, "tTranslation(dictsearch.IndexWord).\n"
                            + " Expected:\n" + _infotTranslation + "\n"
                            + " Found:\n" + _existingtTranslation);
                }
                final HashMap<String, TableInfo.Column> _columnstInflection = new HashMap<String, TableInfo.Column>(3);
                _columnstInflection.put("XId", new TableInfo.Column("XId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstInflection.put("infgName", new TableInfo.Column("infgName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstInflection.put("inflection", new TableInfo.Column("inflection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infotInflection = new TableInfo("tInflection", _columnstInflection, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingtInflection = TableInfo.read(db, "tInflection");
                if (!_infotInflection.equals(_existingtInflection)) {
                    return new RoomOpenHelper.ValidationResult(false, "tInflection(dictsearch.IndexWord).\n"
                            + " Expected:\n" + _infotInflection + "\n"
                            + " Found:\n" + _existingtInflection);
                }
                // tPhraseIndex repeats tIndex's layout, with phraseXId in place of entryXId and
                // without prtId, posg or isName.
                final HashMap<String, TableInfo.Column> _columnstPhraseIndex = new HashMap<String, TableInfo.Column>(7);
                _columnstPhraseIndex.put("XId", new TableInfo.Column("XId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstPhraseIndex.put("wordValue", new TableInfo.Column("wordValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstPhraseIndex.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstPhraseIndex.put("offsetXId", new TableInfo.Column("offsetXId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstPhraseIndex.put("phraseXId", new TableInfo.Column("phraseXId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstPhraseIndex.put("translationXId", new TableInfo.Column("translationXId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstPhraseIndex.put("refId", new TableInfo.Column("refId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infotPhraseIndex = new TableInfo("tPhraseIndex", _columnstPhraseIndex, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingtPhraseIndex = TableInfo.read(db, "tPhraseIndex");
                if (!_infotPhraseIndex.equals(_existingtPhraseIndex)) {
                    return new RoomOpenHelper.ValidationResult(false, "tPhraseIndex(dictsearch.ExampleItem).\n"
                            + " Expected:\n" + _infotPhraseIndex + "\n"
                            + " Found:\n" + _existingtPhraseIndex);
                }
                final HashMap<String, TableInfo.Column> _columnstPhrase = new HashMap<String, TableInfo.Column>(2);
                _columnstPhrase.put("XId", new TableInfo.Column("XId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstPhrase.put("phrase", new TableInfo.Column("phrase", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infotPhrase = new TableInfo("tPhrase", _columnstPhrase, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingtPhrase = TableInfo.read(db, "tPhrase");
                if (!_infotPhrase.equals(_existingtPhrase)) {
                    return new RoomOpenHelper.ValidationResult(false, "tPhrase(dictsearch.ExampleItem).\n"
                            + " Expected:\n" + _infotPhrase + "\n"
                            + " Found:\n" + _existingtPhrase);
                }
                // tExample holds integer offsetXId and entryXId columns with no foreign keys
                // declared, so the file itself does not enforce that they point at existing rows.
                final HashMap<String, TableInfo.Column> _columnstExample = new HashMap<String, TableInfo.Column>(7);
                _columnstExample.put("XId", new TableInfo.Column("XId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstExample.put("wordValue", new TableInfo.Column("wordValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstExample.put("translationValue", new TableInfo.Column("translationValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstExample.put("showWordValue", new TableInfo.Column("showWordValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstExample.put("offsetXId", new TableInfo.Column("offsetXId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstExample.put("entryXId", new TableInfo.Column("entryXId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstExample.put("refId", new TableInfo.Column("refId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infotExample = new TableInfo("tExample", _columnstExample, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingtExample = TableInfo.read(db, "tExample");
                if (!_infotExample.equals(_existingtExample)) {
                    return new RoomOpenHelper.ValidationResult(false, "tExample(dictsearch.ExampleItem).\n"
                            + " Expected:\n" + _infotExample + "\n"
                            + " Found:\n" + _existingtExample);
                }
                // tOffset pairs a required offset and size with an optional fileName.
                final HashMap<String, TableInfo.Column> _columnstOffset = new HashMap<String, TableInfo.Column>(4);
                _columnstOffset.put("XId", new TableInfo.Column("XId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstOffset.put("dataOffset", new TableInfo.Column("dataOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstOffset.put("dataSize", new TableInfo.Column("dataSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstOffset.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infotOffset = new TableInfo("tOffset", _columnstOffset, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingtOffset = TableInfo.read(db, "tOffset");
                if (!_infotOffset.equals(_existingtOffset)) {
                    return new RoomOpenHelper.ValidationResult(false, "tOffset(dictentry.IndexEntry).\n"
                            + " Expected:\n" + _infotOffset + "\n"
                            + " Found:\n" + _existingtOffset);
                }
                final HashMap<String, TableInfo.Column> _columnstHgXmlContent = new HashMap<String, TableInfo.Column>(2);
                // entryId is the only text primary key: it is NOT NULL with primary key position
                // 1, matching the tHgXmlContent definition in createAllTables.
                _columnstHgXmlContent.put("entryId", new TableInfo.Column("entryId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstHgXmlContent.put("xmlContent", new TableInfo.Column("xmlContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infotHgXmlContent = new TableInfo("tHgXmlContent", _columnstHgXmlContent, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingtHgXmlContent = TableInfo.read(db, "tHgXmlContent");
                if (!_infotHgXmlContent.equals(_existingtHgXmlContent)) {
                    return new RoomOpenHelper.ValidationResult(false, "tHgXmlContent(dictentry.IndexEntry).\n"
                            + " Expected:\n" + _infotHgXmlContent + "\n"
                            + " Found:\n" + _existingtHgXmlContent);
                }
                final HashMap<String, TableInfo.Column> _columnstAlphaSectionIndex = new HashMap<String, TableInfo.Column>(8);
                _columnstAlphaSectionIndex.put("XId", new TableInfo.Column("XId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstAlphaSectionIndex.put("alpha", new TableInfo.Column("alpha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstAlphaSectionIndex.put("indexOffset", new TableInfo.Column("indexOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstAlphaSectionIndex.put("indexSize", new TableInfo.Column("indexSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstAlphaSectionIndex.put("exampleOffset", new TableInfo.Column("exampleOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstAlphaSectionIndex.put("exampleSize", new TableInfo.Column("exampleSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstAlphaSectionIndex.put("phraseOffset", new TableInfo.Column("phraseOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnstAlphaSectionIndex.put("phraseSize", new TableInfo.Column("phraseSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infotAlphaSectionIndex = new TableInfo("tAlphaSectionIndex", _columnstAlphaSectionIndex, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingtAlphaSectionIndex = TableInfo.read(db, "tAlphaSectionIndex");
                if (!_infotAlphaSectionIndex.equals(_existingtAlphaSectionIndex)) {
                    return new RoomOpenHelper.ValidationResult(false, "tAlphaSectionIndex(com.bravano.vvportal.dict.content.bean.AlphaBean).\n"
                            + " Expected:\n" + _infotAlphaSectionIndex + "\n"
                            + " Found:\n" + _existingtAlphaSectionIndex);
                }
                // Reached only when all ten tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "b8b64569f926d00fae2ae8843030d466", "86ed26b40e9e1b3670a8670702d8ef50");
        // The helper configuration carries the context, the file name from the builder and the
        // callback above, and the factory chooses the actual SQLite open helper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * Watches all ten tables for writes, so observers of queries on them are told of changes;
     * there are no FTS shadow tables or views to map.
     */
    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tIndex","tEntry","tTranslation","tInflection","tPhraseIndex","tPhrase","tExample","tOffset","tHgXmlContent","tAlphaSectionIndex");
    }

    /**
     * Deletes every row of all ten tables inside one transaction, so a failure part-way rolls back
     * and leaves the content whole.
     */
    @Override
    public void clearAllTables() {
        // Room's check throws on the main thread unless the builder allowed main-thread queries,
        // which DictContentDatabase does, so the call also passes there.
        super.assertNotMainThread();
        // Takes the writable handle first so that the DELETEs and the later VACUUM all run on the
        // same connection.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tIndex`");
            _db.execSQL("DELETE FROM `tEntry`");
            _db.execSQL("DELETE FROM `tTranslation`");
            _db.execSQL("DELETE FROM `tInflection`");
            _db.execSQL("DELETE FROM `tPhraseIndex`");
            _db.execSQL("DELETE FROM `tPhrase`");
            _db.execSQL("DELETE FROM `tExample`");
            _db.execSQL("DELETE FROM `tOffset`");
            _db.execSQL("DELETE FROM `tHgXmlContent`");
            _db.execSQL("DELETE FROM `tAlphaSectionIndex`");
            // Without this mark, endTransaction rolls every DELETE back.
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even when a DELETE throws; the checkpoint and VACUUM then run
            // once the transaction is closed.
            super.endTransaction();
            // A full WAL checkpoint writes logged changes back into the main file before it is
            // compacted; the cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open, for example when this call is nested in one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Lists, for each DAO interface, the type converter classes its implementation needs, so that
     * Room can check they were supplied when the database is built.
     */
    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(AlphaSectionDao.class, AlphaSectionDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(EntryIndexDao.class, EntryIndexDaoImpl.getRequiredConverters());
        // DictSearchDao takes its list from WordIndexDaoImpl, which is also the class that
        // implements it here (see dictSearchDao).
        _typeConvertersMap.put(DictSearchDao.class, WordIndexDaoImpl.emptyClassList());
        return _typeConvertersMap;
    }

    /**
     * Double-checked lazy creation: the fast path returns the cached DAO without locking, and the
     * lock on this database ensures two threads never build two instances.
     */
    @Override
    public AlphaSectionDao alphaSectionDao() {
        if (_alphaSectionDao != null) {
            return _alphaSectionDao;
        } else {
            synchronized (this) {
                // Checked again under the lock, because another thread may have built the DAO
                // between the first test and entering the block.
                if (_alphaSectionDao == null) {
                    _alphaSectionDao = new AlphaSectionDaoImpl(this);
                }
                return _alphaSectionDao;
            }
        }
    }

    /**
     * Follows the same once-per-instance pattern as alphaSectionDao and builds EntryIndexDaoImpl
     * on the first call.
     */
    @Override
    public EntryIndexDao entryIndexDao() {
        if (_entryIndexDao != null) {
            return _entryIndexDao;
        } else {
            synchronized (this) {
                if (_entryIndexDao == null) {
                    _entryIndexDao = new EntryIndexDaoImpl(this);
                }
                return _entryIndexDao;
            }
        }
    }

    /**
     * Follows the same pattern; the DictSearchDao it returns is a WordIndexDaoImpl, not a class
     * named after the interface.
     */
    @Override
    public DictSearchDao dictSearchDao() {
        if (_dictSearchDao != null) {
            return _dictSearchDao;
        } else {
            synchronized (this) {
                if (_dictSearchDao == null) {
                    _dictSearchDao = new WordIndexDaoImpl(this);
                }
                return _dictSearchDao;
            }
        }
    }
}
