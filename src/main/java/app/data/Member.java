package app.data;

import java.io.Serializable;

/** The member signed in on this device (a row of member): its id and type (2 = guest). */
public class Member implements Serializable {
    public int id;
    public int type;

    public Member(int id, int type) {
        this.id = id;
        this.type = type;
    }
}
