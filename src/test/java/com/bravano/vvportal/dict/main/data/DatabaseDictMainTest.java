/*
 * Robolectric tests of the dictionary module's database, reached with DatabaseDictMain.getInstance
 * on the test application and used only through its DAOs. Each test inserts rows and then reads
 * them back through the same DAO to check a query's ordering, filtering, limit or replacement
 * rule.
 */
package com.bravano.vvportal.dict.main.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bravano.vvportal.dict.main.data.bean.DictFavBean;
import com.bravano.vvportal.dict.main.data.bean.HotWord;
import com.bravano.vvportal.dict.main.data.bean.SearchHistory;
import com.bravano.vvportal.dict.main.data.bean.ServerTimeOffset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseDictMainTest {
    /** The last saved offset is the one read back. */
    @Test
    public void serverTimeOffsetKeepsTheLatest() {
        DatabaseDictMain db = DatabaseDictMain.getInstance(RuntimeEnvironment.getApplication());
        db.serverTimeOffsetDao().insert(new ServerTimeOffset(100000L, 90000L));
        db.serverTimeOffsetDao().insert(new ServerTimeOffset(200000L, 195000L));
        // The second insert has the larger server time, and get() returning 200000 shows it reads
        // the latest saved row, not the first one.
        assertEquals(200000L, db.serverTimeOffsetDao().get().getServerTime());
    }

    /** Hot words, search history (newest first, type 0 as hot words) and favourites by entry id. */
    @Test
    public void hotWordsHistoryAndFavourites() {
        DatabaseDictMain db = DatabaseDictMain.getInstance(RuntimeEnvironment.getApplication());
        db.hotWordDao().insert(Arrays.asList(new HotWord(1, "a", 0, 0, "r1"), new HotWord(2, "b", 0, 0, "r2")));
        // pickRandom(1) caps the result at one row although two hot words are stored.
        assertEquals(1, db.hotWordDao().pickRandom(1).size());
        db.hotWordDao().clear();
        // After clear, asking for five still gives an empty list rather than an error.
        assertEquals(0, db.hotWordDao().pickRandom(5).size());

        db.searchHistoryDao().insert(new SearchHistory(10, "w", "W", "t", 0, 1, 2, "r", "p", 5L));
        db.searchHistoryDao().insert(new SearchHistory(11, "x", "X", "t", 1, 1, 2, "r", "p", 6L));
        List<SearchHistory> all = db.searchHistoryDao().getAll();
        // getAll puts the later insert, index 11 with 6L against 5L, at the head.
        assertEquals(11, all.get(0).getIndexXId());
        // Only the first row has 0 as its fifth argument, so getHotWords picks just one of the
        // two.
        assertEquals(1, db.searchHistoryDao().getHotWords().size());
        db.searchHistoryDao().deleteByIndexXId(11);
        // Deleting index 11 leaves only row 10.
        assertEquals(1, db.searchHistoryDao().getAll().size());

        db.dictFavDao().insert(new DictFavBean("m", "e1", "t", "hw", "n", "x", "1", "2", "3", "c", "tree"));
        // The lookup goes by the second constructor argument, e1, and the last argument, tree, is
        // what getPrmCollectionXmlTree returns.
        assertEquals("tree", db.dictFavDao().getByParamEId("e1").getPrmCollectionXmlTree());
        db.dictFavDao().deleteByParamEId("e1");
        // Once the row is deleted, the lookup gives null rather than throwing.
        assertNull(db.dictFavDao().getByParamEId("e1"));
    }
}
