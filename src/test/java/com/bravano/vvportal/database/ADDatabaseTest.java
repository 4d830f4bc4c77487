/*
 * Fills the ad cache with two ads and their links to key pairs. It then checks the lookup of ids
 * by pair, loading ads by those ids, deleting one pair's links and replacing a pair's skip rule.
 */
package com.bravano.vvportal.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.data.BookAd;
import app.data.BookRule;
import app.data.RelBookAd;
import app.database.dao.RelBookAdDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A book's splash ads are cached with their links and skip rule, and relinking drops the old links. */
@RunWith(RobolectricTestRunner.class)
public class ADDatabaseTest {
    @Test
    public void adsOfABookAreCachedAndRelinked() {
        ADDatabase db = ADDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.adDao().insertAll(Arrays.asList(new BookAd(1, "u1", 3000L), new BookAd(2, "u2", 5000L)));
        RelBookAdDao rel = db.relBookAdDao();
        rel.insertAll(Arrays.asList(new RelBookAd(1, 10, 20), new RelBookAd(2, 10, 20), new RelBookAd(2, 11, 20)));
        // Inserting an existing link again must not add a second id 1, since the sorted list below
        // stays [1, 2].
        rel.insertAll(Collections.singletonList(new RelBookAd(1, 10, 20)));
        // sorted() orders the ids in place, so the comparison does not rely on the query's row
        // order.
        assertEquals(Arrays.asList(1, 2), sorted(rel.getBookAdIds(10, 20)));

        List<BookAd> ads = db.adDao().loadByIds(rel.getBookAdIds(10, 20));
        assertEquals(2, ads.size());
        // Picks ad 2 whichever position it comes back in and checks that its duration is 5000.
        assertEquals(5000L, (ads.get(0).getId() == 2 ? ads.get(0) : ads.get(1)).getDuration());

        rel.delete(10, 20);
        assertEquals(0, rel.getBookAdIds(10, 20).size());
        // Deleting the links of (10, 20) keeps the (11, 20) link of ad 2.
        assertEquals(1, rel.getBookAdIds(11, 20).size());

        assertNull(db.adTacticsDao().findRule(10, 20));
        db.adTacticsDao().insert(new BookRule(1, 10, 20));
        db.adTacticsDao().insert(new BookRule(0, 10, 20));
        // The second insert for (10, 20) replaces the first, so the skip status read back is 0 and
        // not 1.
        assertEquals(0, db.adTacticsDao().findRule(10, 20).getSkipStatus());
    }

    private static List<Integer> sorted(List<Integer> ids) {
        Collections.sort(ids);
        return ids;
    }
}
