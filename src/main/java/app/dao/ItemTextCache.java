package app.dao;

import java.util.HashMap;
import java.util.Map;

import app.db.DbConnection;

/**
 * A book's extra introduction text, kept in memory for the running app by book id and kind. The
 * connection of the caller's save is not written to.
 */
public class ItemTextCache {
    private static ItemTextCache instance;

    private final Map<String, String> texts = new HashMap<>();

    public static synchronized ItemTextCache getInstance() {
        if (instance == null) {
            instance = new ItemTextCache();
        }
        return instance;
    }

    public synchronized void save(DbConnection db, int bookId, int bookKind, String text) {
        texts.put(bookId + "/" + bookKind, text);
    }
}
