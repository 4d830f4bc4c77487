package event;

import model.ContentDetail;

/** Posted after an item-contents response: success, status code and the item detail. */
public class ContentLoadedEvent {
    public boolean success;
    public int code;
    public ContentDetail detail;

    public ContentLoadedEvent(boolean success, int code) {
        this.success = success;
        this.code = code;
    }
}
