package cache;

import android.content.ContentValues;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;

import app.data.Book2;
import app.db.SecondaryDbConnection;
import app.progress.ProgressHelper;
import lesson.BookPlaylist;
import lesson.Bookmark;

/**
 * Keeps the viewer's copy of a book in step with the stored book: its update state (book_info),
 * and, while the app runs, each book's playlist with its catalog (bookmarks) and reading progress.
 */
public class ContentUpdater {
    private static final ContentUpdater INSTANCE = new ContentUpdater();

    private final SparseArray<BookPlaylist> playlists = new SparseArray<>();
    private final SparseArray<ArrayList<Bookmark>> bookmarks = new SparseArray<>();
    private final SparseIntArray progress = new SparseIntArray();

    public static ContentUpdater getInstance() {
        return INSTANCE;
    }

    /** A newer version of the book was stored: the viewer marks its copy as out of date (book_update_status 1). */
    public void onBookUpdated(SecondaryDbConnection connection, Book2 book) {
        ContentValues cv = new ContentValues();
        cv.put("book_update_status", 1);
        String[] args = {String.valueOf(book.id)};
        if (connection.update("book_info", cv, "book_id =?", args) <= 0) {
            cv.put("book_id", book.id);
            connection.insert("book_info", "book_id", cv);
        }
    }

    /** When the book's stored playlist was written; 0 when there is none. */
    public synchronized long getUpdateTime(SecondaryDbConnection connection, int bookId) {
        BookPlaylist playlist = playlists.get(bookId);
        return playlist == null ? 0L : playlist.updateTime;
    }

    /** Takes the book's progress (percent of lessons done) from its material record. */
    public synchronized void updateProgress(SecondaryDbConnection connection, int bookId) {
        progress.put(bookId, (int) ProgressHelper.calcCourseProgress(0, ProgressHelper.getCourseProgress(bookId, -1)));
    }

    /** Stores the catalog entries of their books, replacing each book's earlier ones. */
    public synchronized void saveBookmarks(SecondaryDbConnection connection, ArrayList<Bookmark> marks) {
        SparseArray<ArrayList<Bookmark>> byBook = new SparseArray<>();
        for (Bookmark mark : marks) {
            ArrayList<Bookmark> list = byBook.get(mark.bookId);
            if (list == null) {
                list = new ArrayList<>();
                byBook.put(mark.bookId, list);
            }
            list.add(mark);
        }
        for (int i = 0; i < byBook.size(); i++) {
            bookmarks.put(byBook.keyAt(i), byBook.valueAt(i));
        }
    }

    public void updateBookmarks(SecondaryDbConnection connection, ArrayList<Bookmark> marks) {
        saveBookmarks(connection, marks);
    }

    /** Stores the book's playlist with its progress, stamped now (seconds) unless it has a time. */
    public synchronized void updatePlaylist(SecondaryDbConnection connection, BookPlaylist playlist) {
        if (playlist == null) {
            return;
        }
        if (playlist.updateTime <= 0) {
            playlist.updateTime = System.currentTimeMillis() / 1000L;
        }
        playlist.progress = progress.get(playlist.bookId, playlist.progress);
        playlists.put(playlist.bookId, playlist);
    }

    /** Forgets the course's playlist, catalog and progress before its page data is stored again. */
    public synchronized void resetCourse(SecondaryDbConnection connection, int courseId) {
        playlists.remove(courseId);
        bookmarks.remove(courseId);
        progress.delete(courseId);
    }

    /**
     * The book's stored playlist, or null. With withCatalog its stored catalog entries become the
     * playlist's tree: an entry goes under the folder its parent id names, else it is a root; a
     * course id above 0 keeps only that course's entries, as roots (the detail passes the book's
     * parent id, 0 for none). The other flag is false at the only caller and changes nothing here.
     */
    public synchronized BookPlaylist loadPlaylist(SecondaryDbConnection connection, int bookId, int bookType,
                                                  boolean withCatalog, boolean flag, int courseId) {
        BookPlaylist playlist = playlists.get(bookId);
        ArrayList<Bookmark> marks = bookmarks.get(bookId);
        if (playlist != null && withCatalog && marks != null) {
            playlist.roots.clear();
            SparseArray<Bookmark> folders = new SparseArray<>();
            for (Bookmark mark : marks) {
                if (mark.children != null) {
                    mark.children.clear();
                    folders.put(mark.id, mark);
                }
            }
            for (Bookmark mark : marks) {
                if (courseId <= 0 || mark.lessonId == courseId) {
                    Bookmark folder = courseId <= 0 ? folders.get(mark.parentId) : null;
                    if (folder != null && folder != mark) {
                        folder.children.add(mark);
                    } else {
                        playlist.roots.add(mark);
                    }
                }
            }
        }
        return playlist;
    }
}
