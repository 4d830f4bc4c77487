/*
 * Holds one row of the RelUserGradeLesson table, whose columns TrainingDatabase_Impl creates and
 * checks under the same names. userId, bookId and bookCompanyId together form the table's key.
 */
package com.bravano.vvportal.training.datasource;

/** Row of the table of the same name (UserGradeDao_Impl). */
public class RelUserGradeLesson {
    public int userId;
    public int bookId;
    public int bookCompanyId;
    public int classroomId;
    public int projectId;
    public int trainingId;
    public int trainingClassroomId;
    public String trainingName;
    public int subBookId;
    public int subBookType;
    public int companyId;
    public String companyIdentifier;
    public String bookIdentifier;
    public String groupName;

    /**
     * Takes all fourteen columns in the order the table declares them. The String fields match
     * nullable TEXT columns and the ints match NOT NULL INTEGER ones.
     */
    public RelUserGradeLesson(int userId, int bookId, int bookCompanyId, int classroomId, int projectId, int trainingId, int trainingClassroomId, String trainingName, int subBookId, int subBookType, int companyId, String companyIdentifier, String bookIdentifier, String groupName) {
        this.userId = userId;
        this.bookId = bookId;
        this.bookCompanyId = bookCompanyId;
        this.classroomId = classroomId;
        this.projectId = projectId;
        this.trainingId = trainingId;
        this.trainingClassroomId = trainingClassroomId;
        this.trainingName = trainingName;
        this.subBookId = subBookId;
        this.subBookType = subBookType;
        this.companyId = companyId;
        this.companyIdentifier = companyIdentifier;
        this.bookIdentifier = bookIdentifier;
        this.groupName = groupName;
    }
}
