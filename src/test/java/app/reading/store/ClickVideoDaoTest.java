package app.reading.store;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClickVideoDaoTest {
    /** A database holding only the click_video table, so the DAO runs on real SQLite. */
    public abstract static class Db extends RoomDatabase {
    }

    @Test
    public void insertReadAndDeleteAll() {
        Db db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), Db.class)
                .allowMainThreadQueries().build();
        ClickVideoDao dao = new ClickVideoDaoImpl(db);
        dao.insert(new ClickVideo("app", 7, 2, "1.0", 123456789012L, 3, 42, 5000000000L, 9, 11, 20));
        dao.insert(new ClickVideo(null, 8, 1, null, 1L, 0, 43, 1L, 1, 1, 1));
        List<ClickVideo> rows = dao.getAll();
        assertEquals(2, rows.size());
        ClickVideo first = rows.get(0).bookId == 42 ? rows.get(0) : rows.get(1);
        assertEquals(7, first.userId);
        assertEquals(2, first.userType);
        assertEquals(5000000000L, first.bookViewNo);
        assertEquals(123456789012L, first.actTime);
        assertEquals(20, first.itemType);
        dao.deleteAll();
        assertEquals(0, dao.getAll().size());
        db.close();
    }
}
