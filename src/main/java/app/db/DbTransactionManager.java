package app.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravano.vvportal.BaseApplication;

/**
 * viewer.db, opened once for all threads (SharedDatabase). beginTransaction and endTransaction
 * are the open and release calls under the names BookShelfAdapter uses.
 */
public class DbTransactionManager extends SharedDatabase<SecondaryDbConnection> {
    private static DbTransactionManager instance;

    public static synchronized DbTransactionManager getInstance() {
        if (instance == null) {
            instance = new DbTransactionManager();
        }
        return instance;
    }

    @Override
    protected SQLiteOpenHelper createHelper() {
        return new ViewerDbHelper(BaseApplication.instance);
    }

    @Override
    protected SecondaryDbConnection wrap(SQLiteDatabase database) {
        return new SecondaryDbConnection(database);
    }

    public SecondaryDbConnection beginTransaction() {
        return openDatabase();
    }

    public void endTransaction() {
        closeDatabase();
    }
}
