package app.database.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * The bookmark table: the notes each member puts on a sentence range of a book's chapter.
 * createTable builds the latest shape; each step brings an older database to it.
 */
public class BookmarkMigration {

    public static void createTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE bookmark("
                + "member_id INTEGER DEFAULT 0,"
                + "book_id INTEGER DEFAULT 0,"
                + "chapter_index INTEGER DEFAULT 0,"
                + "sentence_start INTEGER DEFAULT 0,"
                + "sentence_end INTEGER DEFAULT 0,"
                + "note_text TEXT DEFAULT '',"
                + "create_time TEXT DEFAULT '',"
                + "note_id TEXT,"
                + "pending INTEGER DEFAULT 0"
                + ")");
    }

    /**
     * bookmark came with version 6.
     */
    public static void migrateFromVersion6(SQLiteDatabase database) {
        createTable(database);
    }
}
