package app.material;

/** When progress was last pushed for a user, and how often (api_push). */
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
