package event;

import app.parser.ApiResult;

/** Event: the result of EventRequests.fetchStatusAsync. */
public class StatusEvent {
    public final ApiResult result;

    public StatusEvent(ApiResult result) {
        this.result = result;
    }
}
