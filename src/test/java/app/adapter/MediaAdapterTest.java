/*
 * Builds three lessons out of order, sorts them with BookTag.prepareList and drives a MediaAdapter
 * through VideoListUtils.updateDownloadProgress, reading the rows after each layout. The book
 * first counts as paid through charge 3 and trial page 1 and is then hidden.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.Book2;
import app.loader.VideoListUtils;
import cn.touchv.a4AECy2.R;
import lesson.BookTag;

/** Download progress reaches a book's lesson rows; an unbought book's lessons past its trial stay as they are. */
@RunWith(RobolectricTestRunner.class)
public class MediaAdapterTest {
    @Test
    public void downloadProgressShowsInTheLessonRowsWithinTheTrial() {
        // Lessons are built in order 3, 1, 2; after prepareList the test expects Verbs, order 2,
        // at row 1.
        List<BookTag> lessons = new ArrayList<>(Arrays.asList(lesson(3, "Nouns"), lesson(1, "Intro"), lesson(2, "Verbs")));
        BookTag.prepareList(lessons, 0, false);
        Book2 book = Items.book(1, "Grammar", 0);
        // With charge 3 and trial page 1, the update for row 1 is expected to show 40% while the
        // update for row 2 leaves that row blank.
        book.charge = 3;
        book.trialPage = 1;
        book.tagList = lessons;
        MediaAdapter adapter = new MediaAdapter(lessons);

        VideoListUtils.updateDownloadProgress(1, 40, book, adapter);
        VideoListUtils.updateDownloadProgress(2, 70, book, adapter);
        RecyclerView rv = Rows.layout(adapter);
        assertEquals("Verbs", Rows.text(rv, 1, R.id.tv_media_name));
        assertEquals("40%", Rows.text(rv, 1, R.id.tv_media_state));
        assertEquals("", Rows.text(rv, 2, R.id.tv_media_state));

        // Once the book is hidden, the same update for row 2 is expected to show 70%.
        book.setHidden(true);
        VideoListUtils.updateDownloadProgress(2, 70, book, adapter);
        assertEquals("70%", Rows.text(Rows.layout(adapter), 2, R.id.tv_media_state));
    }

    private static BookTag lesson(int order, String name) {
        // Each lesson belongs to book 1; only its order and name vary between lessons.
        return new BookTag(order, 1, 2, order, name, "", "", 0, 0, 0L, 0, 0, 0, 0, 0, 0, 0, "", "", 0L,
                0, 0, 0, "", "", 0, 0, order, "", 0, "", 0, "", "", "", 0, "");
    }
}
