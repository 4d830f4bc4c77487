/*
 * Immutable value for one lesson of a training: its own ids, the training book, book and sub-book
 * it belongs to, its order and type, the company, identifiers, cover url and timestamps. The
 * constructor sets all fields and the getters only read them; UserGradeDao inserts lists of it and
 * returns it inside UserGradeTrainingWithLessons.
 */
package com.bravano.vvportal.training.datasource;

/** Row of the table of the same name (UserGradeDao_Impl). */
public class UserGradeLessonBean {
    private int lessonId;
    private int trainingBookId;
    private int bookId;
    private int lessonOrder;
    private int lessonType;
    private int subBookId;
    private long createTime;
    private long updateTime;
    private int companyId;
    private String companyIdentifier;
    private String bookIdentifier;
    private String subBookCoverUrl;
    private int subBookType;
    /**
     * Kept apart from lessonId; the two are separate constructor arguments, and neither is derived
     * from the other.
     */
    private int id;

    /**
     * Arguments are positional and mostly int, so swapping two of them, such as bookId and
     * subBookId, still compiles; match the field order above. No value is checked, and any of the
     * three strings may be null.
     */
    public UserGradeLessonBean(int lessonId, int trainingBookId, int bookId, int lessonOrder, int lessonType, int subBookId, long createTime, long updateTime, int companyId, String companyIdentifier, String bookIdentifier, String subBookCoverUrl, int subBookType, int id) {
        this.lessonId = lessonId;
        this.trainingBookId = trainingBookId;
        this.bookId = bookId;
        this.lessonOrder = lessonOrder;
        this.lessonType = lessonType;
        this.subBookId = subBookId;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.companyId = companyId;
        this.companyIdentifier = companyIdentifier;
        this.bookIdentifier = bookIdentifier;
        this.subBookCoverUrl = subBookCoverUrl;
        this.subBookType = subBookType;
        this.id = id;
    }

    public int getLessonId() {
        return lessonId;
    }

    public int getTrainingBookId() {
        return trainingBookId;
    }

    public int getBookId() {
        return bookId;
    }

    public int getLessonOrder() {
        return lessonOrder;
    }

    public int getLessonType() {
        return lessonType;
    }

    public int getSubBookId() {
        return subBookId;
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

    public String getCompanyIdentifier() {
        return companyIdentifier;
    }

    public String getBookIdentifier() {
        return bookIdentifier;
    }

    public String getSubBookCoverUrl() {
        return subBookCoverUrl;
    }

    public int getSubBookType() {
        return subBookType;
    }

    public int getId() {
        return id;
    }
}
