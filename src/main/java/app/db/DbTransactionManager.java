package app.db;

import com.bravano.vvportal.BaseApplication;

/**
 * Opens viewer.db once for all threads and counts its users, as DbManager does for
 * bookshelf.db. beginTransaction and endTransaction are the open and release calls under the
 * names BookShelfAdapter uses.
 */
public class DbTransactionManager {
    private static DbTransactionManager instance;

    private ViewerDbHelper helper;
    private SecondaryDbConnection connection;
    private int users;

    public static synchronized DbTransactionManager getInstance() {
        if (instance == null) {
            instance = new DbTransactionManager();
        }
        return instance;
    }

    public synchronized SecondaryDbConnection openDatabase() {
        if (users++ == 0) {
            helper = new ViewerDbHelper(BaseApplication.instance);
            connection = new SecondaryDbConnection(helper.getWritableDatabase());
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

    public SecondaryDbConnection open() {
        return openDatabase();
    }

    public SecondaryDbConnection openConnection() {
        return openDatabase();
    }

    public SecondaryDbConnection beginTransaction() {
        return openDatabase();
    }

    public void close() {
        closeDatabase();
    }

    public void closeConnection() {
        closeDatabase();
    }

    public void endTransaction() {
        closeDatabase();
    }
}
