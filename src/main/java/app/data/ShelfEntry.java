package app.data;

/** Row of the table its DAO reads and writes. */
public class ShelfEntry {
    private int userId;
    private int bookId;
    private int bookCompanyId;
    private long addTime;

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
