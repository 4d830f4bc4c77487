package course;

/** An expand template of a course as the course page sends it (no url: it is shown from its content). */
public class CourseExpandTemplate extends CourseTemplate {

    public CourseExpandTemplate(int courseId, int templateId, String templateName, int templateOrder, int templateDisplay, int templateType, String templateContent) {
        super(courseId, templateId, templateName, templateOrder, templateDisplay, templateType, templateContent, null);
    }
}
