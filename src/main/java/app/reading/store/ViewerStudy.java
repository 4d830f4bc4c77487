/*
 * Holds one reading event: BaseRecord's shared fields plus the event's target, the tid that
 * ViewerStudyDaoImpl groups records by, course and book identifiers, playback position and timing,
 * and a step1Send flag. equals and hashCode rest on five fields only: the three target strings,
 * bookViewNo and actTime. Two events with the same target and time therefore count as equal even
 * when their positions or media data differ.
 */
package app.reading.store;

import java.util.Date;
import java.util.Objects;

/**
 * 阅读行为
 */
public class ViewerStudy extends BaseRecord {

    public String targetCompanyId;
    public String targetType;
    public String targetId;
    public String bookViewNo;
    public String tid;
    public int projectId;
    public int trainingId;
    /**
     * 课程ID
     */
    public int classroomId;
    public int tct;
    /**
     * 视频/音频播放的位置
     */
    public long mediaPosition;
    /**
     * 真实时间(时间戳)，秒
     */
    public long realTime;

    /**
     * 内容长度
     */
    public int contentLen;
    /**
     * 课程内容类型
     */
    public int lessonType;
    /**
     * 书籍类型
     */
    public int bookType;

    /**
     * isStep1Send treats only the value 1 as set; any other value, 0 included, reads as false.
     */
    public int step1Send;

    /**
     * 标的ICON链接
     */
    public String targetIconUrl;

    /**
     * 标的描述
     */
    public String targetDetail;

    /**
     * 标的链接
     */
    public String targetLink;

    /**
     * 开始时间点
     */
    public long startTimePoint;

    /**
     * 结束时间点
     */
    public long endTimePointAct;

    /**
     * 开始操作进度
     */
    public long startPosition;

    /**
     * 结束操作进度
     */
    public long endPosition;

    /**
     * Sets every field here except the seven display fields from targetIconUrl to endPosition.
     * Those start as null or 0, and ViewerStudyDaoImpl neither writes nor reads them, so they do
     * not survive a round trip through the database.
     */
    public ViewerStudy(String openAppId, int userId, int userType, String oldVerName, long actTime
            , String targetCompanyId, String targetType, String targetId, String bookViewNo, String tid, int tct
            , int classroomId, int projectId, int trainingId, long mediaPosition, long realTime, int contentLen
            , int lessonType, int bookType, int step1Send) {
        // The superclass takes the shared fields in its own order, with userType last, unlike this
        // constructor's parameter order.
        super(openAppId, userId, oldVerName, actTime, userType);

        this.step1Send = step1Send;
        this.mediaPosition = mediaPosition;
        this.realTime = realTime;
        this.contentLen = contentLen;
        this.lessonType = lessonType;
        this.bookType = bookType;
        this.classroomId = classroomId;
        this.tct = tct;
        this.targetCompanyId = targetCompanyId;
        this.targetType = targetType;
        this.targetId = targetId;
        this.bookViewNo = bookViewNo;
        this.tid = tid;
        this.projectId = projectId;
        this.trainingId = trainingId;
    }

    public boolean isStep1Send() {
        return step1Send == 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, not instanceof, so a subclass instance never equals a
        // ViewerStudy.
        if (null == obj || ViewerStudy.class != obj.getClass()) {
            return false;
        }

        ViewerStudy that = (ViewerStudy) obj;
        // hashCode below uses the same five fields, which keeps equal objects at equal hash codes.
        return Objects.equals(targetCompanyId, that.targetCompanyId)
                && Objects.equals(targetType, that.targetType)
                && Objects.equals(targetId, that.targetId)
                && Objects.equals(actTime, that.actTime)
                && Objects.equals(bookViewNo, that.bookViewNo);
    }

    @Override
    public String toString() {
        // realTime and actTime are each printed twice, raw and formatted. Both are multiplied by
        // 1000 because Date expects milliseconds and the values are treated as seconds, so 60
        // becomes a Date at 60000 ms.
        return "StaViewerStudy{"
                + ", tt='" + targetType + '\''
                + ", ti='" + targetId + '\''
                + ", tid='" + tid + '\''
                + ", tct=" + tct
                + ", projectId=" + projectId
                + ", trainingId=" + trainingId
                + ", classroomId=" + classroomId
                + ", mediaPosition=" + mediaPosition
                + ", realTime=" + realTime
                + ", realTime=" + dateFormat.format(new Date(realTime * 1000))
                + ", actTime=" + actTime
                + ", actTime=" + dateFormat.format(new Date(actTime * 1000))
                + ", contentLen=" + contentLen
                + ", lessonType=" + lessonType
                + ", bookType=" + bookType
                + ", til='" + targetIconUrl + '\''
                + ", fat='" + targetDetail + '\''
                + ", lat='" + targetLink + '\''
                + ", stp=" + startTimePoint
                + ", etp=" + endTimePointAct
                + ", sp=" + startPosition
                + ", ep=" + endPosition
                + "}";
    }

    @Override
    public int hashCode() {
        return Objects.hash(targetCompanyId, targetType, targetId, bookViewNo, actTime);
    }
}
