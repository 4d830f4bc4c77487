package app.account;

/** Event: a third-party login is done and the organisations are loading. */
public class RefreshOrgEvent {
    public final boolean justToClose;

    public RefreshOrgEvent(boolean justToClose) {
        this.justToClose = justToClose;
    }
}
