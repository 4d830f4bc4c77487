package app.account;

/** Event: the QQ sign-in answer (open id, access token, expiry) to log in with. */
public class QqLoginEvent {
    public final Object response;

    public QqLoginEvent(Object response) {
        this.response = response;
    }
}
