/*
 * Mutable holder pairing one UserGradeTrainingBean with its lesson list; both public fields are
 * stored as given, with no copy and no null check.
 */
package com.bravano.vvportal.training.datasource;

import java.util.List;

/** A training with its lessons. */
public class UserGradeTrainingWithLessons {
    public UserGradeTrainingBean training;

    public List<UserGradeLessonBean> lessons;

    public UserGradeTrainingWithLessons(UserGradeTrainingBean training, List<UserGradeLessonBean> lessons) {
        this.training = training;
        this.lessons = lessons;
    }
}
