package cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lesson.BookPlaylist;
import lesson.Bookmark;

@RunWith(RobolectricTestRunner.class)
public class ContentUpdaterTest {
    @Test
    public void aStoredCatalogComesBackAsATreeOfFoldersAndLessons() {
        Bookmark folder = new Bookmark(77, 0, 5, "Unit 1", 0, 1, 1, -1, 0, null, "", 1, 1, 0L);
        Bookmark lesson = new Bookmark(77, 5, 5, "", 1, 2, 2, 901, 1, null, "", 1, 1, 0L);
        Bookmark loose = new Bookmark(77, 0, 0, "", 0, 3, 2, 902, 2, null, "", 1, 1, 0L);
        ContentUpdater updater = ContentUpdater.getInstance();
        updater.saveBookmarks(null, new ArrayList<>(Arrays.asList(folder, lesson, loose)));
        updater.updatePlaylist(null, new BookPlaylist(77, 10, "Course", "", "", "", 77, 0, 2, 0L, null, null, 0, 0, null, null));

        BookPlaylist playlist = updater.loadPlaylist(null, 77, 10, true, false, -1);
        assertEquals(Arrays.asList(folder, loose), playlist.roots);
        assertEquals(1, folder.children.size());
        assertSame(lesson, folder.children.get(0));

        assertEquals(Arrays.asList(lesson), updater.loadPlaylist(null, 77, 10, true, false, 901).roots);
    }
}
