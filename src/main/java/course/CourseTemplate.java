/*
 * A plain holder for one expand template. The constructor stores each value as given, and every
 * field stays public and mutable, so callers may change it later.
 */
package course;

/** An expand template of a course (course_expand_template). */
public class CourseTemplate {
    public int courseId;
    public int templateId;
    public String templateName;
    public int templateOrder;
    public int templateDisplay;
    public int templateType;
    public String templateContent;
    /**
     * This is null for a CourseExpandTemplate, whose constructor passes none.
     */
    public String url;

    /**
     * There are no checks, so null name, content or url are kept as they are.
     */
    public CourseTemplate(int courseId, int templateId, String templateName, int templateOrder, int templateDisplay, int templateType, String templateContent, String url) {
        this.courseId = courseId;
        this.templateId = templateId;
        this.templateName = templateName;
        this.templateOrder = templateOrder;
        this.templateDisplay = templateDisplay;
        this.templateType = templateType;
        this.templateContent = templateContent;
        this.url = url;
    }
}
