package event;

/**
 * Bus event (EventBus): an org page starts loading; loading is false when the load runs without
 * its loading view.
 */
public class PageLoadingEvent {
    public final boolean loading;

    public PageLoadingEvent(boolean loading) {
        this.loading = loading;
    }
}
