package com.bravano.vvportal.training;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.training.datasource.TrainingDatabase;
import com.bravano.vvportal.training.datasource.UserGradeBean;
import com.bravano.vvportal.training.datasource.UserGradeDao;
import com.bravano.vvportal.training.datasource.UserGradeTrainingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import app.data.Announcement;
import cn.touchv.a4AECy2.R;

/** The learn list: the signed-in member's trainings, read from the training database, with their class names. */
@RunWith(RobolectricTestRunner.class)
public class LearnListTest {

    @Test
    public void showsTheSignedInMembersTrainingsWithTheirClass() throws Exception {
        BaseApplication app = BaseApplication.instance;
        app.setUser(new Announcement(7, 1, 0, 0, 0, null, null, null, null, null, null, null, 0, 0, 0, 0, null, 0, 0, 0, null, 0));
        UserGradeDao dao = TrainingDatabase.getInstance(app).userGradeDao();
        dao.insertUserGradeList(Arrays.asList(new UserGradeBean(7, 70, "Class Seven", 3, 1, 1, 1),
                new UserGradeBean(8, 80, "Other Member", 3, 1, 1, 1)));
        dao.insertUserGradeTrainingList(Arrays.asList(
                new UserGradeTrainingBean(1, "t1", "Reading Week", 0, 0, 0, 0, 100, 1, 70, 11, "b11", 1, "", "c", ""),
                new UserGradeTrainingBean(2, "t2", "Not Mine", 0, 0, 0, 0, 100, 1, 80, 12, "b12", 1, "", "c", "")));

        LearnViewModel model = new LearnViewModel();
        model.loadTrainings(true);
        for (int i = 0; i < 200 && model.getTrainings().getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LearnAdapter adapter = new LearnAdapter(null, activity, true);
        adapter.setNewData(model.getTrainings().getValue());
        adapter.setGrades(model.getGrades().getValue());
        assertEquals(1, adapter.getItemCount());
        LearnAdapter.TrainingHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Reading Week", ((TextView) holder.itemView.findViewById(R.id.tv_learn_training_name)).getText().toString());
        assertEquals("Class Seven", ((TextView) holder.itemView.findViewById(R.id.tv_learn_training_grade)).getText().toString());
        assertEquals(Collections.singletonList("Reading Week"), Collections.singletonList(app.getTrainingLiveData().getValue().get(0).training.getTrainingName()));
    }
}
