/*
 * Carries one lesson_study row in memory, with BaseRecord holding the shared open, user, version
 * and time fields. The constructor sets the stored columns; the name, time-point and position
 * fields are outside both the constructor and the DAO's insert, so they stay null or 0 unless
 * assigned directly. equals and hashCode treat two records as the same event when their target,
 * content, study, task and actTime fields match, ignoring the id and numeric counters, and
 * toString renders the record for logs.
 */
package app.reading.store;

import java.util.Date;
import java.util.Objects;

public class LessonStudyRecord extends BaseRecord {

    public String taskId;

    /**
     * Stored in the step1send column; isStep1Sent counts only exactly 1 as sent, so 0, 2 or a
     * negative value all read as not sent.
     */
    public int step1Sent;

    public int targetCompanyType;

    public String targetCompanyId;

    public String targetId;

    public String bookViewNo;

    public String targetType;

    public String contentType;

    public String contentId;

    /**
     * This and the next six fields are neither written nor read by LessonStudyDaoImpl; toString
     * prints them.
     */
    public String tilName;

    public String fatName;

    public String latName;

    public String studyContentId;

    public String studyType;

    public long startTimePoint;

    public long endTimePoint;

    public long startPosition;

    public long endPosition;

    public int projectId;

    public int trainingId;
    public int classroomId;
    public int contentLength;

    public long mediaPosition;

    public long realTime;

    public int lessonType;

    public int bookType;


    public LessonStudyRecord(String openAppId, int userId, int userType, String oldVerName, long actTime,
                             String targetCompanyId, String targetType, String targetId, String bookViewNo,
                             String contentType, String contentId, String studyType, String studyContentId,
                             String taskId, int targetCompanyType, int classroomId, int projectId, int trainingId,
                             long _mediaPosition, long _realTime, int contentLength, int lessonType, int bookType, int step1Sent) {
        // BaseRecord takes userType last, so it is passed in a different position than in this
        // constructor.
        super(openAppId, userId, oldVerName, actTime, userType);
        this.mediaPosition = _mediaPosition;
        this.realTime = _realTime;
        this.contentLength = contentLength;
        this.lessonType = lessonType;
        this.bookType = bookType;
        this.classroomId = classroomId;
        this.targetCompanyType = targetCompanyType;
        this.targetCompanyId = targetCompanyId;
        this.targetType = targetType;
        this.targetId = targetId;
        this.bookViewNo = bookViewNo;
        this.contentType = contentType;
        this.contentId = contentId;
        this.studyType = studyType;
        this.studyContentId = studyContentId;
        this.taskId = taskId;
        this.projectId = projectId;
        this.trainingId = trainingId;
        this.step1Sent = step1Sent;
    }


    public boolean isStep1Sent(){
        return this.step1Sent == 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison means a subclass instance is never equal to a LessonStudyRecord,
        // which keeps equals symmetric.
        if (o == null || LessonStudyRecord.class != o.getClass()) return false;
        LessonStudyRecord that = (LessonStudyRecord) o;
        // id, the user fields, the numeric counters and step1Sent are left out, so a stored row
        // and an unsaved copy with the same event fields compare equal.
        return Objects.equals(targetCompanyId, that.targetCompanyId) &&
                Objects.equals(targetType, that.targetType) &&
                Objects.equals(targetId, that.targetId) &&
                Objects.equals(bookViewNo, that.bookViewNo) &&
                Objects.equals(contentType, that.contentType) &&
                Objects.equals(contentId, that.contentId) &&
                Objects.equals(studyType, that.studyType) &&
                Objects.equals(studyContentId, that.studyContentId) &&
                Objects.equals(actTime, that.actTime) &&
                Objects.equals(taskId, that.taskId);
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, in a different order, so equal records
        // always hash alike.
        return Objects.hash(targetCompanyId, targetType, targetId, bookViewNo, contentType, contentId,
                studyType, studyContentId, taskId, actTime);
    }

    @Override
    public String toString() {
        // realTime and actTime are each printed raw and then formatted after multiplying by 1000,
        // since Date expects milliseconds; the values are thus treated as seconds, for example 60
        // formats as one minute after the epoch. realTime is a long, so its product does not
        // overflow.
        return "StaLessonStudy{, tt='" + targetType + '\'' +
                ", ti='" + targetId + '\'' +
                ", ct='" + contentType + '\'' +
                ", ci='" + contentId + '\'' +
                ", st='" + studyType + '\'' +
                ", sci='" + studyContentId + '\'' +
                ", tid='" + taskId + '\'' +
                ", tct=" + targetCompanyType +
                ", projectId=" + projectId +
                ", trainingId=" + trainingId +
                ", classroomId=" + classroomId +
                ", mediaPosition=" + mediaPosition +
                ", realTime=" + realTime +
                ", realTime=" + dateFormat.format(new Date(realTime * 1000)) +
                ", actTime=" + actTime +
                ", actTime=" + dateFormat.format(new Date(actTime * 1000)) +
                ", contentLen=" + contentLength +
                ", lessonType=" + lessonType +
                ", bookType=" + bookType +
                ", til='" + tilName + '\'' +
                ", fat='" + fatName + '\'' +
                ", lat='" + latName + '\'' +
                ", stp=" + startTimePoint +
                ", etp=" + endTimePoint +
                ", sp=" + startPosition +
                ", ep=" + endPosition +
                '}';
    }
}
