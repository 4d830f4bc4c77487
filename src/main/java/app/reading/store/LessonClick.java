/*
 * Holds one lesson click event: the base record's app, user, version and time data, plus target,
 * content and catalog ids as strings and four int ids.
 */
package app.reading.store;

/**
 * Event record for the lesson_click table. The target and content ids are kept as text; tct is the
 * target company type.
 */
public class LessonClick extends BaseRecord {
    /**
     * Kept as a String like the other target and content ids; only tct and the last three ids are
     * ints.
     */
    public String targetCompanyId;
    public String targetType;
    public String targetId;
    public String contentType;
    public String contentId;
    public String subContentType;
    public String subContentId;
    public String catalogId;
    public int tct;
    public int classroomId;
    public int projectId;
    public int trainingId;

    public LessonClick(String openAppId, int userId, int userType, String oldVerName, long actTime,
                       String targetCompanyId, String targetType, String targetId, String contentType,
                       String contentId, String subContentType, String subContentId, String catalogId,
                       int tct, int classroomId, int projectId, int trainingId) {
        // The super call follows the base constructor's order, which puts userType after actTime,
        // so userType moves from third place here to fifth in the call.
        super(openAppId, userId, oldVerName, actTime, userType);
        this.targetCompanyId = targetCompanyId;
        this.targetType = targetType;
        this.targetId = targetId;
        this.contentType = contentType;
        this.contentId = contentId;
        this.subContentType = subContentType;
        this.subContentId = subContentId;
        this.catalogId = catalogId;
        this.tct = tct;
        this.classroomId = classroomId;
        this.projectId = projectId;
        this.trainingId = trainingId;
    }
}
