/*
 * An immutable carrier: both final fields are set once in the constructor and never change.
 */
package event;

import app.parser.ApiResult;

/** Event: the result of EventRequests.fetchResultAsync. */
public class ResultEvent {
    public final ApiResult result;
    public final boolean flag;

    public ResultEvent(ApiResult result, boolean flag) {
        this.result = result;
        this.flag = flag;
    }
}
