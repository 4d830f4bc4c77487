package app.message;

/** Event: the user logged out. */
public class LogoutEvent {
}
