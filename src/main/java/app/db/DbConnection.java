/*
 * Wraps one SQLiteDatabase given by the caller and routes each data call through a try block that
 * logs the exception and turns it into a sentinel result; the transaction calls pass straight
 * through and can still throw.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.log.ErrorLogger;

/**
 * The open bookshelf.db (BookshelfDbHelper) as the DAOs use it: each call logs a failure and
 * answers null (queries) or -1 (writes) instead of throwing, and closeCursor takes null.
 */
public class DbConnection {
    /**
     * Held, not owned: nothing here closes it; SharedDatabase closes the helper when its last user
     * releases it.
     */
    protected final SQLiteDatabase db;

    public DbConnection(SQLiteDatabase db) {
        this.db = db;
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        try {
            return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            return db.rawQuery(sql, selectionArgs);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        try {
            // insertOrThrow lets a constraint failure reach the catch and be logged; the answer is
            // the new row id, or -1 on failure.
            return db.insertOrThrow(table, nullColumnHack, values);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return -1;
        }
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        try {
            return db.update(table, values, whereClause, whereArgs);
        } catch (Exception e) {
            ErrorLogger.log(e);
            // -1 keeps a failure apart from 0, which means no row matched.
            return -1;
        }
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        try {
            return db.delete(table, whereClause, whereArgs);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return -1;
        }
    }

    public void execSQL(String sql, Object[] bindArgs) {
        try {
            // Failures are logged and swallowed, so the caller cannot tell whether the statement
            // ran.
            db.execSQL(sql, bindArgs);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public void beginTransaction() {
        // Not guarded: an exception here reaches the caller. Pair each begin with endTransaction
        // in a finally block and call setTransactionSuccessful before it, or SQLite rolls the
        // changes back.
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }
}
