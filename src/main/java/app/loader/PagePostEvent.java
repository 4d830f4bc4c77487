package app.loader;

/** Event: the answer of a page request (ApiTasks.fetchList); result is null on failure. */
public class PagePostEvent {
    public final boolean shouldRefresh;
    public final int pageIndex;
    public final boolean success;
    public final String result;

    public PagePostEvent(boolean shouldRefresh, int pageIndex, boolean success, String result) {
        this.shouldRefresh = shouldRefresh;
        this.pageIndex = pageIndex;
        this.success = success;
        this.result = result;
    }
}
