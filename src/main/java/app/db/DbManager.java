package app.db;

import com.bravano.vvportal.BaseApplication;

/**
 * Opens bookshelf.db once for all threads and counts its users: each open call hands out the
 * shared connection, and the database closes when the last user releases it. The open and
 * release calls go by several names across the callers; they are the same two calls.
 */
public class DbManager {
    private static DbManager instance;

    private BookshelfDbHelper helper;
    private DbConnection connection;
    private int users;

    public static synchronized DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager();
        }
        return instance;
    }

    public synchronized DbConnection openDatabase() {
        if (users++ == 0) {
            helper = new BookshelfDbHelper(BaseApplication.instance);
            connection = new DbConnection(helper.getWritableDatabase());
        }
        return connection;
    }

    public synchronized void closeDatabase() {
        if (users > 0 && --users == 0) {
            helper.close();
            helper = null;
            connection = null;
        }
    }

    public DbConnection open() {
        return openDatabase();
    }

    public DbConnection openConnection() {
        return openDatabase();
    }

    public DbConnection getConnection() {
        return openDatabase();
    }

    public void close() {
        closeDatabase();
    }

    public void closeConnection() {
        closeDatabase();
    }

    public void release() {
        closeDatabase();
    }

    public void releaseConnection() {
        closeDatabase();
    }
}
