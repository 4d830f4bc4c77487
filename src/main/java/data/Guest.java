package data;

import java.io.Serializable;

/** The device's guest account, shown in settings. */
public class Guest implements Serializable {
    public int id;

    public Guest(int id) {
        this.id = id;
    }
}
