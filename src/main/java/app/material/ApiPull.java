package app.material;

/** When progress was last pulled for a book, and how often (api_pull). */
public class ApiPull {
    public int bookId;
    public int count;
    public long time;

    public ApiPull(int bookId, int count, long time) {
        this.bookId = bookId;
        this.count = count;
        this.time = time;
    }
}
