package event;

import app.data.BookInfo;
import lesson.Bookmark;

/** Event: a book's detail, loaded for the bookmark that asked for it; both are null when loading failed. */
public class DetailWithCallbackEvent {
    public final BookInfo detail;
    public final Bookmark bookmark;

    public DetailWithCallbackEvent(BookInfo detail, Bookmark bookmark) {
        this.detail = detail;
        this.bookmark = bookmark;
    }
}
