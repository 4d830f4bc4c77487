package app.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens one database once for all threads and counts its users: each open call hands out the
 * shared connection, and the database closes when the last user releases it. The open and
 * release calls go by several names across the callers; they are the same two calls.
 */
abstract class SharedDatabase<C> {
    private SQLiteOpenHelper helper;
    private C connection;
    private int users;

    protected abstract SQLiteOpenHelper createHelper();

    protected abstract C wrap(SQLiteDatabase database);

    public synchronized C openDatabase() {
        if (users == 0) {
            helper = createHelper();
            try {
                connection = wrap(helper.getWritableDatabase());
            } catch (RuntimeException e) {
                helper.close();
                helper = null;
                throw e;
            }
        }
        users++;
        return connection;
    }

    public synchronized void closeDatabase() {
        if (users > 0 && --users == 0) {
            helper.close();
            helper = null;
            connection = null;
        }
    }

    public C open() {
        return openDatabase();
    }

    public C openConnection() {
        return openDatabase();
    }

    public void close() {
        closeDatabase();
    }

    public void closeConnection() {
        closeDatabase();
    }
}
