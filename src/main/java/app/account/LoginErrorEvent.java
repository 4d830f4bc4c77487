package app.account;

/** Event: a third-party login failed. */
public class LoginErrorEvent {
}
