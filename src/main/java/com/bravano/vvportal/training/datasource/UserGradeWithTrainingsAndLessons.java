package com.bravano.vvportal.training.datasource;

import java.util.List;

/** A training class with its trainings, each with its lessons. */
public class UserGradeWithTrainingsAndLessons {
    public UserGradeBean me;

    public List<UserGradeTrainingWithLessons> trainingWithLessons;

    public UserGradeWithTrainingsAndLessons(UserGradeBean me, List<UserGradeTrainingWithLessons> trainingWithLessons) {
        this.me = me;
        this.trainingWithLessons = trainingWithLessons;
    }
}
