/*
 * Stores three lesson stars under two key pairs, (5, 8) and (5, 9). It then deletes one star by
 * its entity and checks which rows remain.
 */
package com.bravano.vvportal.database;

import static org.junit.Assert.assertEquals;

import app.course.dao.LessonStar;
import app.course.dao.ProgressRecordDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Lesson stars are cached per book and user; delete removes rows instead of inserting them. */
@RunWith(RobolectricTestRunner.class)
public class CourseCardDatabaseTest {
    @Test
    public void lessonStarsAreSavedFoundAndDeleted() {
        ProgressRecordDao dao = CourseCardDatabase.getInstance(RuntimeEnvironment.getApplication()).lessonStarDao();
        LessonStar a = new LessonStar(5, 8, 1, 2, 100, 3);
        LessonStar b = new LessonStar(5, 8, 1, 2, 101, 1);
        // Stars a and b share their first four values and differ in lesson id, 100 against 101, so
        // both are stored.
        dao.insert(Arrays.asList(a, b, new LessonStar(5, 9, 1, 2, 100, 2)));
        assertEquals(2, dao.findByUser(5, 8).size());

        // Deleting a removes only its row; b with lesson 101 and the (5, 9) star both remain.
        dao.delete(a);
        assertEquals(1, dao.findByUser(5, 8).size());
        assertEquals(101, dao.findByUser(5, 8).get(0).lessonId);
        assertEquals(1, dao.findByUser(5, 9).size());
    }
}
