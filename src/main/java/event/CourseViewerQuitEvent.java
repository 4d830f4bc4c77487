package event;

/**
 * Bus event (EventBus) with no payload.
 */
public class CourseViewerQuitEvent {
}
