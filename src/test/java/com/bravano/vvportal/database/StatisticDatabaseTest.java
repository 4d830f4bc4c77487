/*
 * Records statistic events in the separate tables of StatisticDatabase and reads them back as an
 * upload would. It covers rows per table, the latest upload endpoint, study events by task, page
 * views grouped per page, and download sizes summed per book before a given time. Two of the tests
 * clear all tables first, so rows left by other tests do not change their counts.
 */
package com.bravano.vvportal.database;

import static org.junit.Assert.assertEquals;

import app.reading.store.ApiRecord;
import app.reading.store.ClickLink;
import app.reading.store.FlowDownload;
import app.reading.store.LessonStudyDao;
import app.reading.store.LessonStudyRecord;
import app.reading.store.TokenRecord;
import app.reading.store.ViewPage;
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
        // The last value, 31, is the link id that is read back below.
        db.clickLinkDao().insert(new ClickLink("app", 5, 1, "2.0", 103L, 3, 42, 9L, 4, 31));

        assertEquals(77, db.setTokenDao().getAll().get(0).ntk);
        assertEquals(1, db.firstWakeSleepDao().getAll().size());
        assertEquals(1, db.firstWakeSleepDao().getAll().get(0).openOrClose);
        assertEquals(0, db.wakeSleepDao().getAll().get(0).openOrClose);
        assertEquals(31, db.clickLinkDao().getAll().get(0).linkId);

        // First and repeated wake and sleep records use the same type but separate tables, since
        // clearing the first-wake table leaves the other row.
        db.firstWakeSleepDao().deleteAll();
        assertEquals(0, db.firstWakeSleepDao().getAll().size());
        assertEquals(1, db.wakeSleepDao().getAll().size());
    }

    @Test
    public void uploadEndpointsReplaceTheStoredOnes() {
        StatisticDatabase db = StatisticDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Both endpoint records use id -1, so the second replaces the first and getApi returns
        // b.example with time 20.
        db.apiRecordDao().insert(new ApiRecord(-1, 10L, "a.example", "sd", "ins", "get", "send", "pull"));
        db.apiRecordDao().insert(new ApiRecord(-1, 20L, "b.example", "sd", "ins", "get", "send", "pull"));
        ApiRecord api = db.apiRecordDao().getApi();
        assertEquals("b.example", api.statDomain);
        assertEquals(20L, api.time);
    }

    private static LessonStudyRecord study(String tid, long actTime) {
        return new LessonStudyRecord("app", 5, 1, "2.0", actTime, "3", "1", "9", "7", "ct", "ci", "st", "sci",
                tid, 2, 4, 0, 0, 10L, 20L, 30, 18, 10, 0);
    }

    /** Study events are grouped by task for upload and marked sent; page views are counted per page percent;
     * download sizes are summed per book. */
    @Test
    public void studyAndPageEventsAreSummedForUpload() {
        StatisticDatabase db = StatisticDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.clearAllTables();
        LessonStudyDao study = db.lessonStudyDao();
        study.insert(study("t1", 2L));
        study.insert(study("t1", 1L));
        assertEquals(1, study.listTids().size());
        // The rows were inserted with times 2 and then 1, so first and last go by action time, not
        // by insert order.
        assertEquals(1L, study.findFirstByTid("t1").actTime);
        assertEquals(2L, study.findLastByTid("t1").actTime);
        // Marks step 1 as sent on the study rows; the last row of t1 now reads 1.
        study.markAllStep1Sent();
        assertEquals(1, study.findLastByTid("t1").step1Sent);

        for (int i = 0; i < 3; i++) {
            // Three views at percent 0.5 plus one at 0.75 make two page groups, and the first
            // group counts 3 views.
            db.viewPageDao().insert(new ViewPage("app", 5, 1, "2.0", i, 3, 7, 9L, i, 0.5, 0, 10, 2, "s"));
        }
        db.viewPageDao().insert(new ViewPage("app", 5, 1, "2.0", 9L, 3, 7, 9L, 4, 0.75, 0, 10, 2, "s"));
        assertEquals(2, db.viewPageDao().getPageStats().size());
        assertEquals(3, db.viewPageDao().getPageStats().get(0).pageCount);

        db.flowDownloadDao().insert(new FlowDownload("app", 5, 1, "2.0", 1L, 3, 7, 1, 100L, 9, 1, 2));
        db.flowDownloadDao().insert(new FlowDownload("app", 5, 1, "2.0", 2L, 3, 7, 1, 250L, 9, 1, 2));
        // Two downloads of the same book, with sizes 100 and 250 and both before time 10, sum to
        // 350.
        assertEquals(350L, db.flowDownloadDao().getFlowStatsBefore(10L).get(0).bookFileSize);
    }
}
