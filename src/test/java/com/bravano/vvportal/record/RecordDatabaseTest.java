/*
 * Robolectric tests of RecordDatabase's DAOs: one test covers per-lesson material records and the
 * per-book entry, the other the stored send/pull configuration. The first test builds its rows
 * through the record helper, which fixes every field except the lesson id, position, finish flag
 * and send status, so inserts with the same lesson id land on the same key. It then checks
 * merging, the unsent list, updates to the book entry and the progress computed from both tables.
 */
package com.bravano.vvportal.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import app.material.MaterialEntry;
import app.material.MaterialRecord;
import app.material.MaterialRecordDao;
import app.material.MaterialRecordStore;
import app.material.SendPullConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RecordDatabaseTest {
    private static MaterialRecord record(int lessonId, double position, int finish, int sendStatus) {
        // Every row shares the leading 3 and 40 that the finders take as their book keys, and 100
        // as the total its position is measured against.
        return new MaterialRecord(3, 40, 1, 1, 0, lessonId, lessonId, 2, position, 0, 100, finish, sendStatus, 50L);
    }

    /** Lesson progress merges by key, unsent rows are listed, and the book progress sums over the lessons. */
    @Test
    public void materialProgressIsMergedAndSummed() {
        RecordDatabase db = RecordDatabase.getInstance(RuntimeEnvironment.getApplication());
        MaterialRecordDao records = db.materialRecordDao();
        MaterialRecordStore entries = db.materialEntryDao();
        records.insertRecords(Arrays.asList(record(1, 100, 1, 1), record(2, 20, 0, 1)));
        // Re-inserting lesson 2 with position 50 and send status 0 replaces the earlier row
        // instead of adding a third, so countByBook stays at 2.
        records.insertRecords(Collections.singletonList(record(2, 50, 0, 0)));
        assertEquals(2, records.countByBook(3, 40));
        assertEquals(50, records.findRecord(3, 40, 2).materialPosition, 0);
        // isSynced is false because the replacement row carried send status 0.
        assertFalse(records.findRecord(3, 40, 2).isSynced());
        // Only the replaced lesson-2 row has send status 0, so it is the sole unsent row.
        assertEquals(1, records.getUnsent().size());
        // Book 41 has no rows, so both results come from book 40.
        assertEquals(2, records.findByBookIds(3, Arrays.asList(40, 41)).size());

        entries.insertRecords(Collections.singletonList(new MaterialEntry(3, 40, 1, 1, 0, 0, 0, 9, 2, 1, 1, 50L)));
        // updateStatus sets totalMaterial to 4, which getProgress below uses as the divisor.
        entries.updateStatus(4, 3, 40);
        entries.updateSysTime(40, 1, 777L);
        MaterialEntry entry = entries.findRecord(3, 40);
        assertEquals(4, entry.totalMaterial);
        assertEquals(777L, entry.sysTime);
        // (1.0 for the finished lesson + 50/100) over 4 materials
        assertEquals(0.375, records.getProgress(3, 40), 1e-9);
    }

    /** The send/pull thresholds are replaced as a whole. */
    @Test
    public void syncConfigIsReplaced() {
        RecordDatabase db = RecordDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Clearing first makes the null check independent of whatever an earlier test left in the
        // table.
        db.recordDao().clear();
        assertNull(db.recordDao().getConfig());
        db.recordDao().saveConfig(new SendPullConfig(1, 2, 30, 1, 3, 40));
        db.recordDao().clear();
        db.recordDao().saveConfig(new SendPullConfig(0, 2, 60, 1, 3, 90));
        // After the clear and the second save, getConfig gives 60 and 90, not the 30 and 40 of the
        // first config.
        assertEquals(60, db.recordDao().getConfig().sendBound);
        assertEquals(90, db.recordDao().getConfig().pullBound);
    }
}
