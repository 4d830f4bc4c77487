/*
 * Supplies bookshelf.db through BookshelfDbHelper with the application context and hands each user
 * the same shared DbConnection.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravano.vvportal.BaseApplication;

/** bookshelf.db, opened once for all threads (SharedDatabase). */
public class DbManager extends SharedDatabase<DbConnection> {
    private static DbManager instance;

    /**
     * Synchronized so two threads racing on first use still get one instance and so one shared
     * user count.
     */
    public static synchronized DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager();
        }
        return instance;
    }

    @Override
    protected SQLiteOpenHelper createHelper() {
        return new BookshelfDbHelper(BaseApplication.instance);
    }

    @Override
    protected DbConnection wrap(SQLiteDatabase database) {
        return new DbConnection(database);
    }

    /**
     * Balance every getConnection with exactly one release or releaseConnection; those two do the
     * same thing.
     */
    public DbConnection getConnection() {
        return openDatabase();
    }

    public void release() {
        closeDatabase();
    }

    public void releaseConnection() {
        closeDatabase();
    }
}
