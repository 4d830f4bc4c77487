/*
 * Creates and upgrades a second SQLite database, "viewer.db", at schema version 27, in the same
 * way as the bookshelf helper. onCreate builds the full table set through the migration classes.
 * onUpgrade's switch on the stored version falls through, so each migrateToVersionN from the old
 * version up to 26 runs in ascending order. One step, migrateToVersion11, reads the live schema
 * and may rerun the version 9 step, so the chain is not purely linear. Any change to the schema
 * must be reflected in both createTables and a new upgrade step.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.database.annotation.AnnotationMigration;
import app.database.annotation.AnnotationTagMigration;
import app.database.offline.OfflineBookMigration;
import app.database.offline.OfflineChapterMigration;
import app.database.offline.OfflinePageMigration;
import app.database.offline.OfflineTaskMigration;
import app.database.viewer.AudioMigration;
import app.database.viewer.BookInfoMigration;
import app.database.viewer.BookmarkInfoMigration;
import app.database.viewer.ChapterInfoMigration;
import app.database.viewer.ChapterStatusMigration;
import app.database.viewer.CommentInfoMigration;
import app.database.viewer.DownloadInfoMigration;
import app.database.viewer.HighlightMigration;
import app.database.viewer.ImageCacheMigration;
import app.database.viewer.NoteMigration;
import app.database.viewer.PageInfoMigration;
import app.database.viewer.PurchaseInfoMigration;
import app.database.viewer.ReactionMigration;
import app.database.viewer.ReadProgressMigration;
import app.database.viewer.ReadRecordMigration;
import app.database.viewer.ReadSettingMigration;
import app.database.viewer.VideoMigration;
import app.database.viewer.ViewLogMigration;
import app.database.viewer.ViewerStateMigration;

public class ViewerDbHelper extends SQLiteOpenHelper {

    public ViewerDbHelper(Context context) {
        // Version 27 means the switch covers stored versions 1 through 26. Raising it needs a new
        // case for 27 and a matching step.
        super(context, "viewer.db", null, 27);
    }

    /**
     * Must give the same tables and columns as running the whole upgrade chain, since both paths
     * end at version 27. Unlike the bookshelf helper, onCreate runs no step after creation.
     */
    private void createTables(SQLiteDatabase db) {
        BookInfoMigration.createTable(db);
        ChapterInfoMigration.createTable(db);
        PageInfoMigration.createTable(db);
        ReadRecordMigration.createTable(db);
        BookmarkInfoMigration.createTable(db);
        NoteMigration.createTable(db);
        HighlightMigration.createTable(db);
        DownloadInfoMigration.createTable(db);
        ImageCacheMigration.createTable(db);
        ReadSettingMigration.createTable(db);
        ChapterStatusMigration.createTable(db);
        ReadProgressMigration.createTable(db);
        ViewLogMigration.createTable(db);
        PurchaseInfoMigration.createTable(db);
        OfflineBookMigration.createTable(db);
        OfflineChapterMigration.createTable(db);
        OfflinePageMigration.createTable(db);
        OfflineTaskMigration.createTable(db);
        AudioMigration.createTable(db);
        VideoMigration.createTable(db);
        AnnotationMigration.createTable(db);
        AnnotationTagMigration.createTable(db);
        CommentInfoMigration.createTable(db);
        ReactionMigration.createTable(db);
        ViewerStateMigration.createTable(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cases have no break, so entry at oldVersion runs every later step. For example, a file
        // at version 24 runs steps 24, 25 and 26. SQLiteOpenHelper wraps this in a transaction, so
        // a failing step rolls back the whole pass.
        switch (oldVersion) {
            case 1:
                migrateToVersion1(db);
            case 2:
                migrateToVersion2(db);
            case 3:
                migrateToVersion3(db);
            case 4:
                migrateToVersion4(db);
            case 5:
                migrateToVersion5(db);
            case 6:
                migrateToVersion6(db);
            case 7:
                migrateToVersion7(db);
            case 8:
                migrateToVersion8(db);
            case 9:
                migrateToVersion9(db);
            case 10:
                migrateToVersion10(db);
            case 11:
                migrateToVersion11(db);
            case 12:
                migrateToVersion12(db);
            case 13:
                migrateToVersion13(db);
            case 14:
                migrateToVersion14(db);
            case 15:
                migrateToVersion15(db);
            case 16:
                migrateToVersion16(db);
            case 17:
                migrateToVersion17(db);
            case 18:
                migrateToVersion18(db);
            case 19:
                migrateToVersion19(db);
            case 20:
                migrateToVersion20(db);
            case 21:
                migrateToVersion21(db);
            case 22:
                migrateToVersion22(db);
            case 23:
                migrateToVersion23(db);
            case 24:
                migrateToVersion24(db);
            case 25:
                migrateToVersion25(db);
            case 26:
                migrateToVersion26(db);
        }
    }

    /**
     * Each step is named after the version it leaves: it runs when the stored version is N or
     * lower and moves the schema from N to N+1.
     */
    private void migrateToVersion26(SQLiteDatabase db) {
        ReadProgressMigration.migrateFromVersion26(db);
    }

    private void migrateToVersion25(SQLiteDatabase db) {
        ViewLogMigration.migrateFromVersion25(db);
    }

    private void migrateToVersion24(SQLiteDatabase db) {
        ViewerStateMigration.migrateFromVersion24(db);
    }

    private void migrateToVersion23(SQLiteDatabase db) {
        ReadProgressMigration.migrateFromVersion23(db);
    }

    private void migrateToVersion22(SQLiteDatabase db) {
        ReadProgressMigration.migrateFromVersion22(db);
    }

    private void migrateToVersion21(SQLiteDatabase db) {
        ReactionMigration.migrateFromVersion21(db);
    }

    private void migrateToVersion20(SQLiteDatabase db) {
        BookInfoMigration.migrateFromVersion20(db);
    }

    /**
     * The only step that changes four tables at once. The calls are independent of one another.
     */
    private void migrateToVersion19(SQLiteDatabase db) {
        ViewLogMigration.migrateFromVersion19(db);
        ReadProgressMigration.migrateFromVersion19(db);
        ReactionMigration.migrateFromVersion19(db);
        ViewerStateMigration.migrateFromVersion19(db);
    }

    private void migrateToVersion18(SQLiteDatabase db) {
        ReadProgressMigration.migrateFromVersion18(db);
    }

    private void migrateToVersion17(SQLiteDatabase db) {
        ReadProgressMigration.migrateFromVersion17(db);
    }

    /**
     * Databases at version 16 or lower get the comment table here. New files get it in
     * createTables.
     */
    private void migrateToVersion16(SQLiteDatabase db) {
        ReadProgressMigration.migrateFromVersion16(db);
        CommentInfoMigration.createTable(db);
    }

    private void migrateToVersion15(SQLiteDatabase db) {
        ReadProgressMigration.migrateFromVersion15(db);
    }

    private void migrateToVersion14(SQLiteDatabase db) {
        ReadSettingMigration.migrateFromVersion14(db);
    }

    private void migrateToVersion13(SQLiteDatabase db) {
        AnnotationTagMigration.createTable(db);
        AnnotationMigration.migrateFromVersion13(db);
    }

    private void migrateToVersion12(SQLiteDatabase db) {
        AudioMigration.createTable(db);
        VideoMigration.createTable(db);
        AnnotationMigration.migrateFromVersion12(db);
        ReadProgressMigration.migrateFromVersion12(db);
        ChapterInfoMigration.migrateFromVersion12(db);
    }

    /**
     * Repairs databases that reached version 10 or 11 without the book_update_status column. A
     * database upgraded from 9 or lower in the same pass has already run migrateToVersion9 through
     * the fall-through, so the check finds the column and does nothing more.
     */
    private void migrateToVersion11(SQLiteDatabase db) {
        // Runs the version 9 step only if the book_update_status column is still missing.
        Cursor cursor = db.rawQuery("SELECT * FROM book_info LIMIT 0", null);
        // With LIMIT 0 the query returns no rows, but the cursor still reports the table's
        // columns, and that is all the check reads.
        if (cursor != null) {
            try {
                // getColumnIndex returns -1 only when book_info has no column of that name.
                if (cursor.getColumnIndex("book_update_status") == -1) {
                    migrateToVersion9(db);
                }
            } finally {
                // The cursor is closed in finally, so it is released even if migrateToVersion9
                // throws.
                cursor.close();
            }
        }
    }

    /**
     * The four offline tables first appear here for databases at version 10 or lower.
     */
    private void migrateToVersion10(SQLiteDatabase db) {
        OfflineBookMigration.createTable(db);
        OfflineChapterMigration.createTable(db);
        OfflinePageMigration.createTable(db);
        OfflineTaskMigration.createTable(db);
        BookInfoMigration.migrateFromVersion10(db);
    }

    /**
     * Reached in two ways: through the fall-through for stored version 9 or lower, and
     * conditionally from migrateToVersion11.
     */
    private void migrateToVersion9(SQLiteDatabase db) {
        BookInfoMigration.addUpdateStatus(db);
        ChapterStatusMigration.migrateFromVersion9(db);
    }

    private void migrateToVersion8(SQLiteDatabase db) {
        BookmarkInfoMigration.migrateFromVersion8(db);
    }

    private void migrateToVersion7(SQLiteDatabase db) {
        PurchaseInfoMigration.createTable(db);
        BookInfoMigration.migrateFromVersion7(db);
    }

    private void migrateToVersion6(SQLiteDatabase db) {
        ReadProgressMigration.migrateFromVersion6(db);
    }

    private void migrateToVersion5(SQLiteDatabase db) {
        BookInfoMigration.migrateFromVersion5(db);
    }

    private void migrateToVersion4(SQLiteDatabase db) {
        ViewLogMigration.migrateFromVersion4(db);
    }

    private void migrateToVersion3(SQLiteDatabase db) {
        ReadRecordMigration.migrateFromVersion3(db);
    }

    private void migrateToVersion2(SQLiteDatabase db) {
        ChapterStatusMigration.migrateFromVersion2(db);
        ReadProgressMigration.migrateFromVersion2(db);
    }

    /**
     * The lowest step, entered only when the stored version is 1.
     */
    private void migrateToVersion1(SQLiteDatabase db) {
        ReadSettingMigration.migrateFromVersion1(db);
    }
}
