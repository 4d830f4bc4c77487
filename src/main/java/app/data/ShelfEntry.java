package app.data;

/** A book a user put on the shelf, with its company and when (a row of the bookcase table). */
public class ShelfEntry {
    private final int userId;
    private final int bookId;
    private final int bookCompanyId;
    private final long addTime;

    public ShelfEntry(int userId, int bookId, int bookCompanyId, long addTime) {
        this.userId = userId;
        this.bookId = bookId;
        this.bookCompanyId = bookCompanyId;
        this.addTime = addTime;
    }

    public int getUserId() {
        return userId;
    }

    public int getBookId() {
        return bookId;
    }

    public int getBookCompanyId() {
        return bookCompanyId;
    }

    public long getAddTime() {
        return addTime;
    }
}
