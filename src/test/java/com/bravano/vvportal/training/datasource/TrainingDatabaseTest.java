/*
 * Robolectric test of UserGradeDao's relation queries over grades, trainings and lessons. A
 * training links to a grade through the group id it carries (50 here), and lessons link to a
 * training through its book id (901 here). The test inserts one layer at a time, then checks the
 * nested results, the id-list helpers and that deletes by user and by training book remove only
 * their own rows.
 */
package com.bravano.vvportal.training.datasource;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A member's training classes come back with their trainings (by groupId) and lessons (by training book). */
@RunWith(RobolectricTestRunner.class)
public class TrainingDatabaseTest {
    @Test
    public void gradesComeBackWithTrainingsAndLessons() {
        UserGradeDao dao = TrainingDatabase.getInstance(RuntimeEnvironment.getApplication()).userGradeDao();
        // Grade 4 sits in group 51, so the query for user 3 must leave it out.
        dao.insertUserGradeList(Arrays.asList(new UserGradeBean(3, 50, "G", 20, 1, 1, 2), new UserGradeBean(4, 51, "H", 5, 1, 1, 2)));
        dao.insertUserGradeTrainingList(Arrays.asList(
                new UserGradeTrainingBean(700, "t700", "Old", 0L, 0L, 1L, 1L, 1, 1, 50, 900, "b900", 2, "c", "co", "x"),
                new UserGradeTrainingBean(701, "t701", "New", 0L, 0L, 2L, 2L, 1, 1, 50, 901, "b901", 2, "c", "co", "x")));
        // Both lessons carry 901, so they attach to training New and none attach to Old with book
        // 900.
        dao.insertUserGradeLessonList(Arrays.asList(new UserGradeLessonBean(1, 901, 901, 1, 1, 0, 0L, 0L, 1, "co", "b", "u", 0, 1),
                new UserGradeLessonBean(2, 901, 901, 2, 1, 0, 0L, 0L, 1, "co", "b", "u", 0, 2)));

        List<UserGradeWithTrainingsAndLessons> grades = dao.getUserGradeWithTrainingsAndLessons(3);
        assertEquals(1, grades.size());
        List<UserGradeTrainingWithLessons> trainings = grades.get(0).trainingWithLessons;
        assertEquals(2, trainings.size());
        // Training 701 has the larger fifth and sixth values, 2 against 1, and the test expects it
        // to come first for group 50.
        UserGradeTrainingWithLessons newest = dao.getUserGradeTrainingWithLessons(50).get(0);
        assertEquals("New", newest.training.getTrainingName());
        assertEquals(2, newest.lessons.size());

        // The ids are sorted so the check does not depend on the query's row order; 900 and 901
        // are the books of group 50's two trainings.
        assertEquals(Arrays.asList(900, 901), sorted(dao.getUserTrainingBookIdListByGroupList(dao.getUserGradeIdListByUser(3))));
        dao.deleteUserGradeLessonListByTrainingList(Collections.singletonList(901));
        dao.deleteUserGradeListByUser(3);
        assertEquals(0, dao.getUserGradeByUser(3).size());
        assertEquals(1, dao.getUserGradeByUser(4).size());
        // Group 50's training survives the grade delete, and it now has no lessons because the
        // lessons of book 901 were removed above.
        assertEquals(0, dao.getUserGradeTrainingWithLessons(50).get(0).lessons.size());
    }

    /**
     * Sorts the given list in place and returns it, so the list passed in must be mutable.
     */
    private static List<Integer> sorted(List<Integer> ids) {
        Collections.sort(ids);
        return ids;
    }
}
