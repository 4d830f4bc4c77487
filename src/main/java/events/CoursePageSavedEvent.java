package events;

/** Posted after a book's course page was saved. */
public class CoursePageSavedEvent {
}
