/*
 * Checks the caches of ClassroomDatabase in two tests. The first covers classroom bundles, their
 * books and classroom-book links, with deletes per classroom. The second covers course templates
 * keyed by book and classroom, together with a refresh time. Both follow a pattern of deleting a
 * key's rows and then inserting new ones to replace them.
 */
package com.bravano.vvportal.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.data.CachedBundle;
import app.data.Chapter;
import app.data.Dimensions;
import app.data.GroupBookRef;
import app.database.dao.RelCourseExpandTemplateDao;

import course.CourseTemplate;
import course.CourseTemplateRefresh;
import course.RelCourseExpandTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClassroomDatabaseTest {
    /** A user's classrooms, their books and book links are cached and replaced per user and classroom. */
    @Test
    public void classroomsOfAUserAreCached() {
        ClassroomDatabase db = ClassroomDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The second bundle has null text fields and zero numbers, so storage must accept those
        // nulls.
        db.groupDao().insertAll(Arrays.asList(new CachedBundle(1, "A", "note", 1, 30, 10L, 20L, 5, "T", 99L),
                new CachedBundle(2, "B", null, 0, 0, 0L, 0L, 0, null, 0L)));
        CachedBundle one = db.groupDao().findByGroupId(1);
        assertEquals("A", one.name);
        assertEquals("T", one.hash);
        assertEquals(2, db.groupDao().findByGroupIds(Arrays.asList(1, 2)).size());
        db.groupBookDao().insertAll(Collections.singletonList(new Chapter(40, "b40", 3, "c3", "Book", "Ann", "u", 1, 2)));

        // Deleting classroom 8 before anything is stored must pass without error.
        db.classroomBookDao().deleteByClassroom(8);
        db.classroomBookDao().insertAll(Arrays.asList(new Dimensions(8, 1), new Dimensions(8, 2), new Dimensions(9, 1)));
        // Only classroom 9's row is removed; classroom 8 keeps its two books.
        db.classroomBookDao().deleteByClassroom(9);
        List<Dimensions> mine = db.classroomBookDao().getClassroomBooks(8);
        assertEquals(2, mine.size());
        // The classroom id is read through the width field, which holds 8 for each row of
        // classroom 8.
        assertEquals(8, mine.get(0).width);
        assertEquals(0, db.classroomBookDao().getClassroomBooks(9).size());

        db.relClassBookDao().insertAll(Arrays.asList(new GroupBookRef(1, 40, 3), new GroupBookRef(2, 41, 3)));
        // Deletes take a list of classroom ids; removing classroom 2 leaves classroom 1's link in
        // place.
        db.relClassBookDao().deleteByClassrooms(Collections.singletonList(2));
        assertEquals(1, db.relClassBookDao().getClassBooks(1).size());
        assertEquals(0, db.relClassBookDao().getClassBooks(2).size());
    }

    /** Course templates of a book in a classroom, their links and the refresh time. */
    @Test
    public void courseTemplatesArePerBookAndClassroom() {
        ClassroomDatabase db = ClassroomDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.courseTemplateRefreshDao().insert(new CourseTemplateRefresh(40, 1, 1234L));
        // The refresh time is found by book 40 and classroom 1; classroom 2 has none, so its
        // lookup is null.
        assertEquals(1234L, db.courseTemplateRefreshDao().findRefreshTime(40, 1).time);
        assertNull(db.courseTemplateRefreshDao().findRefreshTime(40, 2));

        db.courseTemplateDao().insert(Arrays.asList(new CourseTemplate(5, 70, "Intro", 1, 1, 2, "{}", "http://x"),
                new CourseTemplate(5, 71, "Quiz", 2, 1, 3, "{}", "http://y")));
        RelCourseExpandTemplateDao rel = db.relCourseExpandTemplateDao();
        rel.insertAll(Arrays.asList(new RelCourseExpandTemplate(40, 1, 70), new RelCourseExpandTemplate(40, 1, 71)));
        // Deleting and then inserting replaces the pair's links: template 70 is dropped and only
        // 71 remains.
        rel.delete(40, 1);
        rel.insertAll(Collections.singletonList(new RelCourseExpandTemplate(40, 1, 71)));
        // getTemplateIds yields [71], so only the Quiz template is loaded, even though both
        // templates stay stored.
        List<CourseTemplate> templates = db.courseTemplateDao().findByTemplateIds(rel.getTemplateIds(40, 1));
        assertEquals(1, templates.size());
        assertEquals("Quiz", templates.get(0).templateName);
    }
}
