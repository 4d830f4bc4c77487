package app.material;

/** Row of the table its DAO reads and writes. */
public class ApiPush {
    public int userId;
    public int count;
    public long time;

    public ApiPush(int userId, int count, long time) {
        this.userId = userId;
        this.count = count;
        this.time = time;
    }
}
