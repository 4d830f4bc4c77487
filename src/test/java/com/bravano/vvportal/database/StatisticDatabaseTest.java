package com.bravano.vvportal.database;

import static org.junit.Assert.assertEquals;

import app.reading.store.ApiRecord;
import app.reading.store.ClickLink;
import app.reading.store.TokenRecord;
import app.reading.store.WakeSleepRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Events are recorded and read back for upload; each table keeps its own value column. */
@RunWith(RobolectricTestRunner.class)
public class StatisticDatabaseTest {
    @Test
    public void eventsAreReadBackForUpload() {
        StatisticDatabase db = StatisticDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.clearAllTables();
        db.setTokenDao().insert(new TokenRecord("app", 5, 1, "2.0", 100L, 77));
        db.firstWakeSleepDao().insert(new WakeSleepRecord("app", 5, 1, "2.0", 101L, 1));
        db.wakeSleepDao().insert(new WakeSleepRecord("app", 5, 1, "2.0", 102L, 0));
        db.clickLinkDao().insert(new ClickLink("app", 5, 1, "2.0", 103L, 3, 42, 9L, 4, 31));

        assertEquals(77, db.setTokenDao().getAll().get(0).ntk);
        assertEquals(1, db.firstWakeSleepDao().getAll().size());
        assertEquals(1, db.firstWakeSleepDao().getAll().get(0).openOrClose);
        assertEquals(0, db.wakeSleepDao().getAll().get(0).openOrClose);
        assertEquals(31, db.clickLinkDao().getAll().get(0).linkId);

        db.firstWakeSleepDao().deleteAll();
        assertEquals(0, db.firstWakeSleepDao().getAll().size());
        assertEquals(1, db.wakeSleepDao().getAll().size());
    }

    @Test
    public void uploadEndpointsReplaceTheStoredOnes() {
        StatisticDatabase db = StatisticDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.apiRecordDao().insert(new ApiRecord(-1, 10L, "a.example", "sd", "ins", "get", "send", "pull"));
        db.apiRecordDao().insert(new ApiRecord(-1, 20L, "b.example", "sd", "ins", "get", "send", "pull"));
        ApiRecord api = db.apiRecordDao().getApi();
        assertEquals("b.example", api.statDomain);
        assertEquals(20L, api.time);
    }
}
