package app.account;

/** Event: the account screens should reload. */
public class RefreshEvent {
}
