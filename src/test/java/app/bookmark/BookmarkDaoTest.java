/*
 * Checks BookmarkDao against the database opened through DbManager: a note replacing another and
 * then being deleted, an item being shelved once with its count reset, and the signed-in user
 * being recorded as a member. Each test runs between open and close. open opens the shared
 * connection and signs in user 8, and close releases the connection. Rows that BookmarkDao writes
 * carry the signed-in user's id.
 */
package app.bookmark;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;

import com.bravano.vvportal.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dao.BookShelfDao;
import app.data.Announcement;
import app.db.DbConnection;
import app.db.DbManager;

@RunWith(RobolectricTestRunner.class)
public class BookmarkDaoTest {
    private DbConnection db;

    @Before
    public void open() {
        db = DbManager.getInstance().openDatabase();
        // The first constructor argument, 8, is the member id that the member_id assertions below
        // expect.
        BaseApplication.instance.setUser(new Announcement(8, 1, 0, 0, 0, null, null, null, null, null, null, null, 0, 0, 0, 0, null, 0, 0, 0, null, 0));
    }

    @After
    public void close() {
        DbManager.getInstance().closeDatabase();
    }

    /**
     * Returns the first column of the first row, so it suits only single-value queries such as
     * COUNT(*).
     */
    private int count(String sql, String... args) {
        Cursor c = db.rawQuery(sql, args);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    @Test
    public void aNoteReplacesTheOneAtItsSentenceAndIsDeleted() {
        BookmarkDao.insert(db, 5, 2, 3, 7, "first", "2026-01-01", null, true);
        // The first three arguments match the insert above, so this row takes the first one's
        // place. The returned rowid is then checked to hold the second note.
        long row = BookmarkDao.insert(db, 5, 2, 3, 9, "second", "2026-01-02", null, true);
        assertEquals(1, count("SELECT COUNT(*) FROM bookmark WHERE member_id = 8 AND note_text = 'second' AND rowid = ?", String.valueOf(row)));
        assertEquals(1, count("SELECT COUNT(*) FROM bookmark"));
        // delete reports one removed row for the key 5, 2, 3.
        assertEquals(1L, BookmarkDao.delete(db, 5, 2, 3));
        assertEquals(0, count("SELECT COUNT(*) FROM bookmark"));
    }

    @Test
    public void anItemIsShelvedOnceAndItsNewBookCountResets() {
        assertEquals(BookmarkDao.NEWLY_SHELVED, BookmarkDao.insertRecord(db, 8, 40, 2, 1, "pub", "Series", null, false));
        // A second call for the same item returns 0L instead of NEWLY_SHELVED.
        assertEquals(0L, BookmarkDao.insertRecord(db, 8, 40, 2, 1, "pub", "Series", null, false));
        ContentValues cv = new ContentValues();
        cv.put("item_add_book_count", 3);
        // Raises the count directly so the reset has something to clear.
        db.update("book_shelf", cv, "id = 40", null);
        BookmarkDao.resetBookmarks(40);
        assertEquals(1, count("SELECT COUNT(*) FROM book_shelf WHERE member_id = 8 AND type = 2 AND id = 40 AND item_add_book_count = 0"));
        // An item the shelf DAO adds later sorts above it (add_time DESC).
        BookShelfDao.getInstance().addItem(db, 8, 41, 2);
        assertEquals(1, count("SELECT COUNT(*) FROM book_shelf WHERE id = 41 AND add_time >= (SELECT add_time FROM book_shelf WHERE id = 40)"));
    }

    @Test
    public void theSignedInUserIsRecordedAsAMember() {
        long now = System.currentTimeMillis();
        BookmarkDao.update(new Announcement(77, 2, 1, now, 0D, "", "", "", "", "", "", "", 1, 1, now, 0, "", 0, 0L, 0L, "", now));
        // Only the second argument changes, from 2 to 1. A single row for member 77 with
        // member_type 1 shows that this call overwrote the first one instead of adding a row.
        BookmarkDao.update(new Announcement(77, 1, 1, now, 0D, "", "", "", "", "", "", "", 1, 1, now, 0, "", 0, 0L, 0L, "", now));
        assertEquals(1, count("SELECT COUNT(*) FROM member WHERE member_id = 77 AND member_type = 1"));
    }
}
