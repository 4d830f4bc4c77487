package app.data;

import java.io.Serializable;

/**
 * A book's trial terms (book_trial_info): how much a reader who has not bought it may search and
 * open, and the trial's kind, length and window.
 */
public class BookTrial implements Serializable {
    public int bookId;
    public int ownerId;
    public int type;
    public int searchLimit;
    public int itemLimit;
    public String identifier;
    public int tryUseType;
    public int tryUseTime;
    public long tryUseStart;
    public long tryUseEnd;

    public BookTrial(int bookId, int ownerId, int type, int searchLimit, int itemLimit, String identifier, int tryUseType, int tryUseTime, long tryUseStart, long tryUseEnd) {
        this.bookId = bookId;
        this.ownerId = ownerId;
        this.type = type;
        this.searchLimit = searchLimit;
        this.itemLimit = itemLimit;
        this.identifier = identifier;
        this.tryUseType = tryUseType;
        this.tryUseTime = tryUseTime;
        this.tryUseStart = tryUseStart;
        this.tryUseEnd = tryUseEnd;
    }
}
