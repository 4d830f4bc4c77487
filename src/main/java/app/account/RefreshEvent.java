package app.account;

/** Posted when the account data was refreshed. */
public class RefreshEvent {
}
