package app.message;

/** Event: a login asked for by the viewer is done. */
public class LoginEvent {
}
