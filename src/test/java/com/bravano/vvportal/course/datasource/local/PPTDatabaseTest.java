/*
 * Saves a page drawing through PptDrawingDao and reads it back. It checks that paths serialized
 * before the insert parse into the same points, that deleting by the first two keys removes the
 * page, and that two paint inserts leave one PPTPaint row. All the database work runs on a
 * single-thread executor, and get() rethrows any assertion failure raised there.
 */
package com.bravano.vvportal.course.datasource.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.course.dao.PptDrawingDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Executors;

/** Page drawings are saved per book, lesson and page and come back as paths; the paint is one row. */
@RunWith(RobolectricTestRunner.class)
public class PPTDatabaseTest {
    @Test
    public void drawingsAndPaintAreSaved() throws Exception {
        PPTDatabase db = PPTDatabase.getInstance(RuntimeEnvironment.getApplication());
        // PPTDatabase allows no queries on the main thread.
        Executors.newSingleThreadExecutor().submit(() -> {
            PptDrawingDao dao = db.getPageDrawingDao();
            // The three numbers are the keys that findPptDrawing(4, 6, 2) looks up;
            // deletePptDrawings(4, 6) removes the drawing using only the first two.
            PPTPageDrawing page = new PPTPageDrawing(4, 6, 2, null);
            page.setDrawingPaths(Collections.singletonList(new PPTDrawingPath(Arrays.asList(0f, 10f), Arrays.asList(0f, 10f))));
            // Called before the insert, just as parsePaths is called after the find, so the path
            // lists round-trip through the stored row.
            page.serializePaths();
            dao.insertPptDrawings(Collections.singletonList(page));
            PPTPageDrawing back = dao.findPptDrawing(4, 6, 2);
            back.parsePaths();
            assertEquals(Arrays.asList(0f, 10f), back.getDrawingPaths().get(0).getXPoints());
            dao.deletePptDrawings(4, 6);
            assertNull(dao.findPptDrawing(4, 6, 2));
            db.getPaintDao().insertPptPaint(new app.course.dao.PptPaint(12, 0xff000000, 1, true, false));
            db.getPaintDao().insertPptPaint(new app.course.dao.PptPaint(14, 0xffff0000, 0, false, false));
            assertEquals(1, db.query("SELECT * FROM PPTPaint", null).getCount());
            return null;
        }).get();
    }
}
