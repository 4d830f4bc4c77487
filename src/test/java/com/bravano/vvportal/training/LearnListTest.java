/*
 * End-to-end Robolectric test: it starts the stub server, signs in an account, writes grade and
 * training rows straight into the training database, then runs the app on its shelf tab and reads
 * the texts on screen. Trainings link to a grade by carrying the grade's group value, 70 or 80, in
 * their tenth argument. The test expects only the grade whose first field is 2 to belong to the
 * signed-in account, so only that grade's training may show.
 */
package com.bravano.vvportal.training;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.Launcher;
import com.bravano.vvportal.training.datasource.TrainingDatabase;
import com.bravano.vvportal.training.datasource.UserGradeBean;
import com.bravano.vvportal.training.datasource.UserGradeDao;
import com.bravano.vvportal.training.datasource.UserGradeTrainingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.server.StubServer;

/** The shelf's learn list, for an account whose app info turns the learn page on: the member's trainings with their class names. */
@RunWith(RobolectricTestRunner.class)
public class LearnListTest {

    @Test
    public void showsTheSignedInMembersTrainingsWithTheirClass() throws Exception {
        StubServer server = Launcher.startServer();
        Launcher.signIn("13800000002", "secret2");
        // the member's classes and trainings, as the training database holds them
        UserGradeDao dao = TrainingDatabase.getInstance(BaseApplication.instance).userGradeDao();
        dao.insertUserGradeList(Arrays.asList(new UserGradeBean(2, 70, "Class Seven", 3, 1, 1, 1),
                new UserGradeBean(8, 80, "Other Member", 3, 1, 1, 1)));
        dao.insertUserGradeTrainingList(Arrays.asList(
                new UserGradeTrainingBean(1, "t1", "Reading Week", 0, 0, 0, 0, 100, 1, 70, 11, "b11", 1, "", "c", ""),
                new UserGradeTrainingBean(2, "t2", "Not Mine", 0, 0, 0, 0, 100, 1, 80, 12, "b12", 1, "", "c", "")));

        Launcher app = new Launcher().run("tab:1");
        // waitFor keeps polling until the training name appears, because the list is filled only
        // after run returns.
        app.waitFor(() -> app.texts().contains("Reading Week"));
        server.stop();
        // Passing the texts as the message prints everything that was on screen when the check
        // fails.
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Reading Week", "Class Seven")));
        assertFalse(app.texts().contains("Not Mine"));
    }
}
