package app.account;

import app.data.Announcement;

/** Event: a third-party account that must be bound to a phone account first (code 4013). */
public class BindRequiredEvent {
    public final Announcement user;

    public BindRequiredEvent(Announcement user) {
        this.user = user;
    }
}
