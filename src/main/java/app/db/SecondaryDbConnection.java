package app.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * The open viewer.db (ViewerDbHelper), with the same calls as DbConnection.
 */
public class SecondaryDbConnection extends DbConnection {

    public SecondaryDbConnection(SQLiteDatabase db) {
        super(db);
    }
}
