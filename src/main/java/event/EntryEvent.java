package event;

import app.parser.ApiResult;

/** Event: the result of EventRequests.fetchDetailAsync. */
public class EntryEvent {
    public final ApiResult result;

    public EntryEvent(ApiResult result) {
        this.result = result;
    }
}
