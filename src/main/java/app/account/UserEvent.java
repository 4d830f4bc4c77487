package app.account;

import app.data.Announcement;

/** Event: the server answered a third-party login with an existing user (code 1216). */
public class UserEvent {
    public final Announcement user;

    public UserEvent(Announcement user) {
        this.user = user;
    }
}
