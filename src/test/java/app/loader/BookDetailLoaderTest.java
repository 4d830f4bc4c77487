/*
 * Runs BookDetailLoader against the API through Flow and checks both the events it posts and what
 * ends up in the databases. Each helper method opens the bookshelf and secondary connections,
 * reads one row and closes both again. As a result, each assertion reads freshly and no connection
 * stays open between steps. Each loader is started with a request that Flow.call gets from
 * ApiClient, and its result is awaited as an event or a broadcast.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.database.Cursor;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dao.ContentDao;
import app.data.Book2;
import app.data.Series;
import app.db.DbConnection;
import app.db.DbManager;
import app.db.DbTransactionManager;
import app.db.SecondaryDbConnection;
import app.parser.ApiClient;
import event.BookDetailEvent;
import event.ErrorCodeEvent;
import event.ResourceDetailEvent;
import lesson.BookPlaylist;
import lesson.BookTag;

@RunWith(RobolectricTestRunner.class)
public class BookDetailLoaderTest {

    /**
     * Returns the stored book, or null if there is none. The secondary connection is closed before
     * the main one.
     */
    private static Book2 storedBook(int id) {
        DbConnection db = DbManager.getInstance().openDatabase();
        SecondaryDbConnection sdb = DbTransactionManager.getInstance().openDatabase();
        try {
            return ContentDao.getInstance().queryBook(db, sdb, id);
        } finally {
            DbTransactionManager.getInstance().closeDatabase();
            DbManager.getInstance().closeDatabase();
        }
    }

    /**
     * Follows the same pattern for a series, passing 0 as the last query argument.
     */
    private static Series storedSeries(int id) {
        DbConnection db = DbManager.getInstance().openDatabase();
        SecondaryDbConnection sdb = DbTransactionManager.getInstance().openDatabase();
        try {
            return ContentDao.getInstance().querySeriesById(db, sdb, id, false, false, null, false, 0);
        } finally {
            DbTransactionManager.getInstance().closeDatabase();
            DbManager.getInstance().closeDatabase();
        }
    }

    /**
     * Returns -1 when book_info has no row for the book.
     */
    private static int updateStatus(int bookId) {
        SecondaryDbConnection sdb = DbTransactionManager.getInstance().openDatabase();
        try (Cursor c = sdb.rawQuery("SELECT book_update_status FROM book_info WHERE book_id = ?", new String[]{String.valueOf(bookId)})) {
            return c.moveToFirst() ? c.getInt(0) : -1;
        } finally {
            DbTransactionManager.getInstance().closeDatabase();
        }
    }

    @Test
    public void bookAndSeriesDetailAreLoadedAndStored() throws Exception {
        try (Flow flow = new Flow("book_invalid")) {
            // Flow.call returns the request that ApiClient builds for book 11 as the pair's first
            // element.
            Pair<String, Map<String, String>> book = Flow.call(cb -> ApiClient.requestBookInfo(false, 0, "u", "b11", 11, null, cb));
            BookDetailLoader.loadItemAsync(book.first, 1, true);
            // The detail event carries the parsed summary; the stored row is checked after it.
            assertEquals("First Book", flow.event(BookDetailEvent.class).detail.bookSummary.name);
            assertEquals("First Book", storedBook(11).name);
            assertEquals(9.9, storedBook(11).originalPrice, 0.001);

            // a book with lessons: they are kept in order, the menu puts a lesson under its folder, the read is recorded
            Pair<String, Map<String, String>> course = Flow.call(cb -> ApiClient.requestBookInfo(false, 0, "u", "b13", 13, null, cb));
            BookDetailLoader.loadItemAsync(course.first, 1, true);
            BookPlaylist menu = flow.event(BookDetailEvent.class).detail.settings;
            List<BookTag> lessons = storedBook(13).tagList;
            // Lesson 1 is second in the stored list, so the order is kept.
            assertEquals("Numbers", lessons.get(1).name);
            assertEquals(1, lessons.get(1).lessonIndex);
            assertEquals("Greetings", menu.roots.get(0).children.get(0).lesson.name);
            assertEquals("Numbers", menu.roots.get(1).lesson.name);
            // A read book is stored with update status 1.
            assertEquals(1, updateStatus(13));

            Pair<String, Map<String, String>> missing = Flow.call(cb -> ApiClient.requestBookInfo(false, 0, "u", "x", 99, null, cb));
            BookDetailLoader.loadItemAsync(missing.first, 1, true);
            // There is no detail for id 99, so the loader posts an error event with code
            // Integer.MIN_VALUE.
            assertEquals(Integer.MIN_VALUE, flow.event(ErrorCodeEvent.class).code);
            // the server no longer has it (4012): the book is announced as invalid
            flow.broadcast("book_invalid");

            Pair<String, Map<String, String>> series = Flow.call(cb -> ApiClient.requestSeriesInfo(false, 0, "u", 21, "s21", null, cb));
            // Series detail goes through loadResourceAsync.
            BookDetailLoader.loadResourceAsync(series.first, 2, true);
            assertEquals(21, flow.event(ResourceDetailEvent.class).entry.series.id);
            assertEquals("First Series", storedSeries(21).name);
            assertEquals(19.9, storedSeries(21).price, 0.001);
            // the series' books are stored as they are read
            assertEquals("Second Book", storedBook(12).name);
        }
    }

    @Test
    public void booksAndSeriesAreRefreshedById() throws Exception {
        try (Flow flow = new Flow("update_item_success")) {
            // Book 12 starts out absent, so the refresh is what stores it.
            assertNull(storedBook(12));
            HashMap<String, String> books = new HashMap<>();
            // The keys are book ids, and an empty value is enough to ask for a refresh.
            books.put("12", "");
            BookDetailLoader.uploadBookStatusAsync(books, new HashMap<>());
            flow.broadcast("update_item_success");
            assertEquals("Second Book", storedBook(12).name);

            HashMap<String, String> series = new HashMap<>();
            series.put("21", "");
            // No broadcast is awaited for the series refresh, so the loop below polls instead.
            BookDetailLoader.uploadBookNotesAsync(series, new HashMap<>());
            // Makes up to 200 checks 50 ms apart, about ten seconds in all, idling the launcher
            // between checks so queued work can run.
            for (int i = 0; i < 200 && storedSeries(21) == null; i++) {
                Thread.sleep(50);
                com.bravano.vvportal.Launcher.idle();
            }
            assertNotNull(storedSeries(21));
        }
    }

    @Test
    public void aNoteIsSavedThenRemoved() throws Exception {
        try (Flow flow = new Flow("detail_successnotes")) {
            BookDetailLoader.sendNoteAsync("notes", 5, 11, 2, 0, 10, "a note", "2026-12-16 10:00", true);
            Intent saved = flow.broadcast("detail_successnotes");
            // The save broadcast marks the change as an addition.
            assertEquals(true, saved.getBooleanExtra("IS_ADD", false));
            // Passing null text and time with false removes the note saved above.
            BookDetailLoader.sendNoteAsync("notes", 5, 11, 2, 0, 10, null, null, false);
            Intent removed = flow.broadcast("detail_successnotes");
            // The removal reports 1L, meaning one note was removed.
            assertEquals(1L, removed.getSerializableExtra("KEY_WORKER_DATA"));
        }
    }
}
