package reading;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.db.DbTransactionManager;
import app.db.SecondaryDbConnection;

@RunWith(RobolectricTestRunner.class)
public class ReadingManagerTest {

    @Test
    public void aBookRecordedTwiceHasOneUpdatedRow() {
        SecondaryDbConnection conn = DbTransactionManager.getInstance().openDatabase();
        try {
            ReadingManager.getInstance().recordRead(conn, 31);
            ReadingManager.getInstance().recordRead(conn, 31);
            Cursor c = conn.rawQuery("SELECT COUNT(*), MIN(book_update_status) FROM book_info WHERE book_id = 31", null);
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
            assertEquals(1, c.getInt(1));
            c.close();
        } finally {
            DbTransactionManager.getInstance().closeDatabase();
        }
    }
}
