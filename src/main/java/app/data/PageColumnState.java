package app.data;

/** How many columns (lessons) a book shows on a channel page and whether it is complete. */
public class PageColumnState {
    public int channelId;
    public int bookId;
    public int columnCount;
    public int isOver;

    public PageColumnState(int channelId, int bookId, int columnCount, int isOver) {
        this.channelId = channelId;
        this.bookId = bookId;
        this.columnCount = columnCount;
        this.isOver = isOver;
    }
}
