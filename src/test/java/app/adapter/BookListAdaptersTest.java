/*
 * Robolectric tests for the book list adapters. Each test builds an adapter over sample items from
 * Items, lays it out with Rows.layout, and checks row texts, visibilities and the items passed to
 * tap listeners. Changes such as download progress, read marks or an opened folder are checked
 * only after a fresh layout. The course menu loads off the main thread, so awaitRows pumps the
 * main looper until the expected row count appears.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.data.Book2;
import app.data.BuyItemRecord;
import app.data.DownloadTask;
import app.data.Series;
import app.data.SeriesEntry;
import lesson.BookPlaylist;
import lesson.BookTag;
import lesson.Bookmark;
import cn.touchv.a4AECy2.R;

@RunWith(RobolectricTestRunner.class)
public class BookListAdaptersTest {
    /**
     * One set-up activity is the context for the adapters; JUnit builds a new test instance, and
     * so a new activity, for each test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void bookListAdapter2BindsBooksAndCoursesAndReportsTaps() {
        // A one-slot array lets the lambda record the tapped book, because a lambda cannot assign
        // a local variable.
        Book2[] clicked = new Book2[1];
        // The second book is of kind 10, which Items also copies into its view type; its row is
        // expected to have no cover view in its layout.
        ArrayList<Book2> books = new ArrayList<>(Arrays.asList(Items.book(1, "Atlas", 0), Items.book(2, "Course", 10)));
        RecyclerView rv = Rows.layout(new BookListAdapter2(activity, books, (pos, book) -> clicked[0] = book));
        assertEquals("Course", Rows.text(rv, 1, R.id.tv_title));
        assertEquals(null, rv.getChildAt(1).findViewById(R.id.iv_cover));
        // Tapping row 0 should hand the first book, Atlas, to the listener.
        rv.getChildAt(0).performClick();
        assertEquals("Atlas", clicked[0].name);
    }

    @Test
    public void bookListAdapterBindsBooksAndShowsTheirDownloadState() {
        // Items.books numbers the books 1, 2, 3, so setDownloadProgress(2, 40) targets Birds in
        // row 1 and markFailed(3) targets Clocks in row 2.
        BookListAdapter adapter = new BookListAdapter(activity, new Handler(Looper.getMainLooper()), Items.books("Atlas", "Birds", "Clocks"), null);
        RecyclerView rv = Rows.layout(adapter);
        assertEquals("Clocks", Rows.text(rv, 2, R.id.tv_book_shelf_item_name));
        adapter.setDownloadProgress(2, 40);
        adapter.markFailed(3);
        // Laid out again so the new states are bound into fresh rows.
        rv = Rows.layout(adapter);
        assertEquals("40%", Rows.text(rv, 1, R.id.tv_book_shelf_item_state));
        assertEquals(activity.getString(R.string.shelf_download_failed), Rows.text(rv, 2, R.id.tv_book_shelf_item_state));
    }

    @Test
    public void moreBookAdapterBindsTheBooksItIsGiven() {
        MoreBookAdapter adapter = new MoreBookAdapter(activity, null, null);
        // Only the books given through setBooks are checked; row 1 holds the second name.
        adapter.setBooks(Items.books("One", "Two"));
        assertEquals("Two", Rows.text(Rows.layout(adapter), 1, R.id.tv_title));
    }

    @Test
    public void seriesDetailAdapterPutsTheOpenSeriesHeaderBeforeItsBooks() {
        Series series = Items.series(3, "Tales", Items.book(1, "Fox", 0), Items.book(2, "Owl", 0));
        // The series type is set before the entry is built; for type 1 the test expects a header
        // row before the two books, three rows in all.
        series.seriesType = 1;
        SeriesEntry entry = new SeriesEntry(series, 0, "Tales", 0);
        SeriesEntry[] clicked = new SeriesEntry[1];
        RecyclerView rv = Rows.layout(new SeriesDetailAdapter(activity, entry, null, s -> clicked[0] = s));
        assertEquals(3, rv.getChildCount());
        assertEquals("Tales", Rows.text(rv, 0, R.id.tv_title));
        assertEquals("Owl", Rows.text(rv, 2, R.id.tv_title));
        // Tapping the header row reports the very entry object, not a copy.
        rv.getChildAt(0).performClick();
        assertSame(entry, clicked[0]);
        // An entry without its series has no rows.
        assertEquals(0, new SeriesDetailAdapter(activity, new SeriesEntry(null, 0, "", 0), null, null).getItemCount());
    }

    @Test
    public void packageContentAdapterSizesEachBookCover() {
        // 80f and 120f are passed as the cover size; each cover's layout params are expected to
        // hold them as whole pixels.
        RecyclerView rv = Rows.layout(new PackageContentAdapter(activity, Items.books("Fox", "Owl"), 80f, 120f, Items.series(3, "Tales"), null));
        assertEquals("Owl", Rows.text(rv, 1, R.id.tv_title));
        View cover = rv.getChildAt(0).findViewById(R.id.iv_cover);
        assertEquals(80, cover.getLayoutParams().width);
        assertEquals(120, cover.getLayoutParams().height);
    }

    @Test
    public void purchaseBookAdapterBindsPurchasesAndTheirActions() {
        BuyItemRecord[] action = new BuyItemRecord[1];
        // Only the action callback records its item, so a tap on the row itself leaves the slot
        // empty.
        PurchaseBookAdapter adapter = new PurchaseBookAdapter(activity, new com.bravano.vvportal.recyclerview.viewholder.PurchaseBookViewHolder.PurchaseListener() {
            public void onItemClick(View view, BuyItemRecord item, int position) {
            }

            public void onActionClick(View view, BuyItemRecord item, int position) {
                action[0] = item;
            }
        }, null, true, false);
        // Prices are plain numbers; 12.5 is expected to show with two decimals, as 12.50.
        adapter.setBooks(new ArrayList<>(Arrays.asList(new BuyItemRecord(1, "Atlas", 1, "", 12.5), new BuyItemRecord(2, "Songs", 1, "", 3))));
        RecyclerView rv = Rows.layout(adapter);
        assertEquals("Songs", Rows.text(rv, 1, R.id.tv_title));
        assertEquals("12.50", Rows.text(rv, 0, R.id.tv_purchase_price));
        // The action button of row 1, not the row, is clicked, so onActionClick receives Songs.
        rv.getChildAt(1).findViewById(R.id.btn_purchase_action).performClick();
        assertEquals("Songs", action[0].name);
    }

    @Test
    public void messageListAdapterShowsUnreadMarksUntilRead() {
        MessageListAdapter adapter = new MessageListAdapter(activity, null, null);
        // markAsRead(0) is called before layout, so only row 1 is expected to keep its unread
        // mark.
        adapter.setMessages(new ArrayList<>(Arrays.asList(message(1, "Welcome"), message(2, "Update"))));
        adapter.markAsRead(0);
        RecyclerView rv = Rows.layout(adapter);
        assertEquals("Update", Rows.text(rv, 1, R.id.tv_title));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.iv_message_unread).getVisibility());
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.iv_message_unread).getVisibility());
    }

    @Test
    public void courseMenuAdapterOpensAFolderIntoItsLessons() throws InterruptedException {
        // A folder bookmark of book 9 holding two lessons; at top level the menu has the folder
        // and a Review lesson, so two rows show while the folder is closed.
        Bookmark folder = new Bookmark(9, 0, 1, "Unit 1", 0, 1, 1, -1, 0, null, "", 1, 1, 0L);
        folder.children.addAll(Arrays.asList(lesson(1, 2, "Lesson 1"), lesson(1, 3, "Lesson 2")));
        BookPlaylist menu = new BookPlaylist(9, 10, "Course", "", "", "", -1, 0, 2, 0L,
                new ArrayList<>(Arrays.asList(folder, lesson(0, 4, "Review"))), new ArrayList<>(Arrays.asList(tag(3))), 0, 0, null, null);
        CourseMenuAdapter adapter = new CourseMenuAdapter(activity, Items.book(9, "Course", 10), menu, false, false, null, null);
        // The menu rows come from a background load, so the test waits for two rows instead of
        // reading them at once.
        RecyclerView rv = awaitRows(adapter, 2);
        assertEquals("Review", Rows.text(rv, 1, R.id.tv_title));

        // Tapping and selecting the folder row opens it: its two lessons join the list, giving
        // four rows with Lesson 2 at row 2, which is expected to be selected.
        rv.getChildAt(0).performClick();
        adapter.selectItem(0);
        rv = awaitRows(adapter, 4);
        assertEquals("Lesson 2", Rows.text(rv, 2, R.id.tv_title));
        assertEquals(true, rv.getChildAt(2).isSelected());
    }

    private static Bookmark lesson(int folderId, int lessonId, String title) {
        // Builds a lesson bookmark of book 9 under the folder id given; folder id 0 puts 0 instead
        // of 1 in the fifth argument.
        return new Bookmark(9, folderId, folderId, title, folderId == 0 ? 0 : 1, lessonId, 2, lessonId, lessonId, null, "", 1, 1, 0L);
    }

    private static BookTag tag(int lessonId) {
        // Builds a book tag for the lesson id, tied to book 9 like the bookmarks.
        return new BookTag(lessonId, 9, 2, lessonId, "", "", "", 0, 0, 0L, 0, 4, 0, 0, 0, 0, 0, "", "", 0L,
                -1, -1, -1, "", "", 0, 0, -1, "", lessonId, "", 0, "", "", "", 0, "");
    }

    /** The menu loads on an AsyncTask: runs the main looper until the adapter has the rows. */
    private static RecyclerView awaitRows(RecyclerView.Adapter<?> adapter, int rows) throws InterruptedException {
        // Gives up after 200 rounds of about 10 ms, about two seconds, and lays out whatever rows
        // exist; the caller's assertions then fail on the missing rows.
        for (int i = 0; i < 200 && adapter.getItemCount() != rows; i++) {
            // The sleep gives the background work time to finish; idle then runs any result it
            // posted to the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return Rows.layout(adapter);
    }

    /**
     * Messages are DownloadTask records in which only the id and title vary.
     */
    private static DownloadTask message(int id, String title) {
        return new DownloadTask(id, "", "", 0L, 0, title, "", null, 0, 0, 0, null);
    }
}
