package app.data;

/**
 * The signed-in account as the requests and the per-member tables see it.
 */
public class Member {
    public int id;
    public String token;

    public Member(int id, String token) {
        this.id = id;
        this.token = token;
    }
}
