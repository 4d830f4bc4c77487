/*
 * Holds one bookcase record as a fixed value: the constructor sets all four fields and only
 * getters read them, so an entry cannot change once built.
 */
package app.data;

/** A book on a user's bookcase and when it was added (BookcaseRecord). */
public class ShelfEntry {
    private int userId;
    private int bookId;
    private int bookCompanyId;
    private long addTime;

    /**
     * No argument is checked; zero ids are stored as given.
     */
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
