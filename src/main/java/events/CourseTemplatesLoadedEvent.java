package events;

import java.util.List;
import course.CourseTemplate;

/** Posted with the course templates just saved. */
public class CourseTemplatesLoadedEvent {
    public List<CourseTemplate> templates;

    public CourseTemplatesLoadedEvent(List<CourseTemplate> templates) {
        this.templates = templates;
    }
}
