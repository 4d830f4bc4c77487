package data;

/** The device's guest account, shown on the settings page. */
public class Guest {
    public final int id;

    public Guest(int id) {
        this.id = id;
    }
}
