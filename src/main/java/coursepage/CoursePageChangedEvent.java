package coursepage;

/** Posted after a course page response was handled. */
public class CoursePageChangedEvent {
}
