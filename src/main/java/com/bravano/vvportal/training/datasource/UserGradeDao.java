/*
 * Contract for storing and reading a member's training classes, their trainings and their lessons.
 * Inserts take lists, deletes take a user or id lists, and reads return beans or nested wrappers.
 * The id-list reads return List<Integer>, the type the list deletes take, so group ids from
 * getUserGradeIdListByUser can feed getUserTrainingBookIdListByGroupList and
 * deleteUserGradeTrainingListByGroupIds.
 */
package com.bravano.vvportal.training.datasource;

import java.util.List;

/** The signed-in user's training classes (grades), their trainings and lessons, as UserGradeDao_Impl stores them. */
public interface UserGradeDao {
    void insertUserGradeList(List<? extends UserGradeBean> list);

    void insertUserGradeTrainingList(List<? extends UserGradeTrainingBean> list);

    /**
     * Unlike the other two list inserts, this takes exactly List<UserGradeLessonBean>, so a list
     * typed to a subclass does not compile here.
     */
    void insertUserGradeLessonList(List<UserGradeLessonBean> list);

    void insertRelUserGradeLesson(RelUserGradeLesson relUserGradeLesson);

    void deleteUserGradeListByUser(int userId);

    void deleteUserGradeLessonListByTrainingList(List<Integer> trainingBookIds);

    void deleteUserGradeTrainingListByGroupIds(List<Integer> groupIds);

    RelUserGradeLesson findRelUserGradeLesson(int userId, int bookId, int bookCompanyId);

    List<UserGradeBean> getUserGradeByUser(int memberId);

    List<UserGradeBean> getUserGradeByUserAndTrainingType(int memberId, int trainingCategory);

    UserGradeBean getUserGradeByUserAndId(int memberId, int groupId);

    List<Integer> getUserGradeIdListByUser(int memberId);

    List<Integer> getUserTrainingBookIdListByGroupList(List<Integer> groupIdList);

    List<UserGradeWithTrainingsAndLessons> getUserGradeWithTrainingsAndLessons(int memberId);

    List<UserGradeTrainingWithLessons> getUserGradeTrainingWithLessons(int groupId);

    List<UserGradeTrainingWithLessons> getUserGradeTrainingWithLessons(int type, int groupId);
}
