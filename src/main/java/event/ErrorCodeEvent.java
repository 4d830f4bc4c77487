package event;

/** Event: loading a book or series detail failed with this code (0 for an exception). */
public class ErrorCodeEvent {
    public final int code;

    public ErrorCodeEvent(int code) {
        this.code = code;
    }
}
