/*
 * Pairs a parsed book detail, null on failure, with the caller's ResultCallback in final fields.
 */
package app.loader;

import callback.ResultCallback;

import app.data.BookInfo;

public class DetailLoadResult {
    public final BookInfo detail;
    public final ResultCallback callback;

    public DetailLoadResult(BookInfo detail, ResultCallback callback) {
        this.detail = detail;
        this.callback = callback;
    }
}
