package viewer;

import app.data.Book2;

/**
 * Bus event (EventBus): open this ready course book in its viewer.
 */
public class OpenBookEvent {
    public final Book2 book;

    public OpenBookEvent(Book2 book) {
        this.book = book;
    }
}
