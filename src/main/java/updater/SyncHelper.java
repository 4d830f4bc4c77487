package updater;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.db.SecondaryDbConnection;

/** The books whose reading data was stored here since the last upload. */
public class SyncHelper {
    private static final SyncHelper instance = new SyncHelper();
    private final Set<Integer> pending = ConcurrentHashMap.newKeySet();

    public static SyncHelper getInstance() {
        return instance;
    }

    /** Marks the book's reading data as changed, to be sent with the next upload. */
    public void sync(SecondaryDbConnection db, int bookId) {
        pending.add(bookId);
    }
}
