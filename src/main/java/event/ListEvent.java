package event;

import app.parser.ApiResult;

/** Event: the result of EventRequests.fetchListAsync. */
public class ListEvent {
    public final ApiResult result;

    public ListEvent(ApiResult result) {
        this.result = result;
    }
}
