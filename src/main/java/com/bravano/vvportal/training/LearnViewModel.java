package com.bravano.vvportal.training;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.training.datasource.TrainingDatabase;
import com.bravano.vvportal.training.datasource.UserGradeTrainingWithLessons;
import com.bravano.vvportal.training.datasource.UserGradeWithTrainingsAndLessons;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in member's classes (grades) and their trainings, read from the training database on
 * the app executor. A load is skipped while one runs, and, unless forced, once data is there.
 */
public class LearnViewModel extends ViewModel {
    private final MutableLiveData<List<UserGradeTrainingWithLessons>> trainings = new MutableLiveData<>();
    private final MutableLiveData<List<UserGradeWithTrainingsAndLessons>> grades = new MutableLiveData<>();
    private boolean loading;

    public LiveData<List<UserGradeTrainingWithLessons>> getTrainings() {
        return trainings;
    }

    public LiveData<List<UserGradeWithTrainingsAndLessons>> getGrades() {
        return grades;
    }

    /** Drops the loaded lists, so the next load reads again. */
    public void reset() {
        grades.setValue(null);
        trainings.setValue(null);
    }

    public void loadTrainings(boolean force) {
        if (loading || (!force && trainings.getValue() != null)) return;
        loading = true;
        BaseApplication app = BaseApplication.instance;
        int memberId = app.getCurrentUser().level;
        app.executor.execute(() -> {
            List<UserGradeWithTrainingsAndLessons> gradeList = TrainingDatabase.getInstance(app).userGradeDao().getUserGradeWithTrainingsAndLessons(memberId);
            List<UserGradeTrainingWithLessons> trainingList = new ArrayList<>();
            for (UserGradeWithTrainingsAndLessons grade : gradeList) {
                trainingList.addAll(grade.trainingWithLessons);
            }
            grades.postValue(gradeList);
            trainings.postValue(trainingList);
            app.getTrainingLiveData().postValue(trainingList);
            loading = false;
        });
    }
}
