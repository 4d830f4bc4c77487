package event;

/** Posted after a channel response: success and the status code. */
public class ChannelLoadedEvent {
    public boolean success;
    public int code;

    public ChannelLoadedEvent(boolean success, int code) {
        this.success = success;
        this.code = code;
    }
}
