/*
 * Holds one book's splash-ad skip rule as three ints fixed at construction, with private fields
 * and getters only, so a rule never changes once built.
 */
package app.data;

/** Whether a book's splash ad may be skipped (book_ad_rule). */
public class BookRule {
    private int skipStatus;
    private int bookId;
    private int bookCId;

    public BookRule(int skipStatus, int bookId, int bookCId) {
        this.skipStatus = skipStatus;
        this.bookId = bookId;
        this.bookCId = bookCId;
    }

    public int getSkipStatus() {
        return skipStatus;
    }

    public int getBookId() {
        return bookId;
    }

    public int getBookCId() {
        return bookCId;
    }
}
