package event;

import app.data.BookInfo;

/** Event: a book's detail was loaded for the receiver with this tag; the detail is null when its status was not 1. */
public class DetailLoadedEvent {
    public final String receiverTag;
    public final BookInfo detail;

    public DetailLoadedEvent(String receiverTag, BookInfo detail) {
        this.receiverTag = receiverTag;
        this.detail = detail;
    }
}
