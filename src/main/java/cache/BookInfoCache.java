package cache;

import android.util.SparseArray;

import app.data.StatusInfo;
import app.db.SecondaryDbConnection;

/** The play rule and kind of each book (StatusInfo, keyed by its book id), kept while the app runs. */
public class BookInfoCache {
    private static final BookInfoCache INSTANCE = new BookInfoCache();

    private final SparseArray<StatusInfo> infos = new SparseArray<>();

    public static BookInfoCache getInstance() {
        return INSTANCE;
    }

    /** The parser builds StatusInfo(kind, book id, play rule): the book id lands in level. */
    public synchronized void save(SecondaryDbConnection connection, StatusInfo info) {
        if (info != null) {
            infos.put(info.level, info);
        }
    }

    /** The stored info of the book, or null. */
    public synchronized StatusInfo query(SecondaryDbConnection connection, int bookId) {
        return infos.get(bookId);
    }
}
