/*
 * Immutable value for one training inside a training class: its id, identifier and name, its start
 * and end time, company, type, the class's groupId, the book it uses with identifier, type and
 * cover url, and a teachers string. The constructor sets every field and the getters only read
 * them; UserGradeDao inserts lists of it and pairs each training with its lessons in
 * UserGradeTrainingWithLessons.
 */
package com.bravano.vvportal.training.datasource;

/** Row of the table of the same name (UserGradeDao_Impl). */
public class UserGradeTrainingBean {
    private int trainingId;
    private String trainingIdentifier;
    private String trainingName;
    /**
     * Start and end are kept as raw longs side by side, with no check that start comes before end.
     */
    private long trainingStartTime;
    private long trainingEndTime;
    private long createTime;
    private long updateTime;
    private int companyId;
    private int trainingType;
    /**
     * Shares its name and type with UserGradeBean's groupId; UserGradeDao's by-group delete and
     * lookup take group ids.
     */
    private int groupId;
    private int bookId;
    private String bookIdentifier;
    private int bookType;
    private String bookCoverUrl;
    private String companyIdentifier;
    /**
     * All teachers come as one String, and this class never splits it.
     */
    private String teachers;

    /**
     * Takes sixteen positional arguments in field order, including runs of adjacent long and int
     * values, so a swap compiles silently; nothing is validated.
     */
    public UserGradeTrainingBean(int trainingId, String trainingIdentifier, String trainingName, long trainingStartTime, long trainingEndTime, long createTime, long updateTime, int companyId, int trainingType, int groupId, int bookId, String bookIdentifier, int bookType, String bookCoverUrl, String companyIdentifier, String teachers) {
        this.trainingId = trainingId;
        this.trainingIdentifier = trainingIdentifier;
        this.trainingName = trainingName;
        this.trainingStartTime = trainingStartTime;
        this.trainingEndTime = trainingEndTime;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.companyId = companyId;
        this.trainingType = trainingType;
        this.groupId = groupId;
        this.bookId = bookId;
        this.bookIdentifier = bookIdentifier;
        this.bookType = bookType;
        this.bookCoverUrl = bookCoverUrl;
        this.companyIdentifier = companyIdentifier;
        this.teachers = teachers;
    }

    public int getTrainingId() {
        return trainingId;
    }

    public String getTrainingIdentifier() {
        return trainingIdentifier;
    }

    public String getTrainingName() {
        return trainingName;
    }

    public long getTrainingStartTime() {
        return trainingStartTime;
    }

    public long getTrainingEndTime() {
        return trainingEndTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getCompanyId() {
        return companyId;
    }

    public int getTrainingType() {
        return trainingType;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getBookId() {
        return bookId;
    }

    public String getBookIdentifier() {
        return bookIdentifier;
    }

    public int getBookType() {
        return bookType;
    }

    public String getBookCoverUrl() {
        return bookCoverUrl;
    }

    public String getCompanyIdentifier() {
        return companyIdentifier;
    }

    public String getTeachers() {
        return teachers;
    }
}
