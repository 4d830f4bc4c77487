package event;

import app.library.BookGroup;

/** Posted after a group response: success, status code, the group and its page count. */
public class GroupLoadedEvent {
    public boolean success;
    public int code;
    public BookGroup group;
    public int pageTotal;

    public GroupLoadedEvent(boolean success, int code) {
        this.success = success;
        this.code = code;
    }
}
