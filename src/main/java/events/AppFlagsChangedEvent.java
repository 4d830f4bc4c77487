package events;

/** Posted when the app switches (store, exchange code) changed. */
public class AppFlagsChangedEvent {
}
