package event;

import app.data.BookInfo;

/** Event: the answer of BookDetailLoader.loadDetailEventAsync; the detail is null when loading failed. */
public class DetailFailedEvent {
    public final BookInfo detail;

    public DetailFailedEvent(BookInfo detail) {
        this.detail = detail;
    }
}
