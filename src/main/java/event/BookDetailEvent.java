package event;

import app.data.BookInfo;

/** Event: a book's detail was loaded; isUse tells whether it was also stored. */
public class BookDetailEvent {
    public final BookInfo detail;
    public final boolean isUse;

    public BookDetailEvent(BookInfo detail, boolean isUse) {
        this.detail = detail;
        this.isUse = isUse;
    }
}
