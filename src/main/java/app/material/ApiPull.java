package app.material;

/** Row of the table its DAO reads and writes. */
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
