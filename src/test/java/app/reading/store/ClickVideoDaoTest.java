/*
 * Round-trips two ClickVideo rows through the statistic database's DAO. One row has null strings
 * and one has long values past the int range. deleteAll must then leave the table empty.
 */
package app.reading.store;

import static org.junit.Assert.assertEquals;

import com.bravano.vvportal.database.StatisticDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClickVideoDaoTest {
    @Test
    public void insertReadAndDeleteAll() {
        ClickVideoDao dao = StatisticDatabase.getInstance(RuntimeEnvironment.getApplication()).clickVideoDao();
        // Clears rows left by other tests so the count of 2 holds.
        dao.deleteAll();
        dao.insert(new ClickVideo("app", 7, 2, "1.0", 123456789012L, 3, 42, 5000000000L, 9, 11, 20));
        dao.insert(new ClickVideo(null, 8, 1, null, 1L, 0, 43, 1L, 1, 1, 1));
        List<ClickVideo> rows = dao.getAll();
        assertEquals(2, rows.size());
        // getAll's order is not relied on: the row is picked by its bookId 42.
        ClickVideo first = rows.get(0).bookId == 42 ? rows.get(0) : rows.get(1);
        assertEquals(7, first.userId);
        assertEquals(2, first.userType);
        assertEquals(5000000000L, first.bookViewNo);
        assertEquals(123456789012L, first.actTime);
        assertEquals(20, first.itemType);
        dao.deleteAll();
        assertEquals(0, dao.getAll().size());
    }
}
