package event;

import app.data.SeriesEntry;

/** Event: a series' detail was loaded for the receiver with this tag, whatever its rank. */
public class ResourceLoadedEvent {
    public final String receiverTag;
    public final SeriesEntry entry;

    public ResourceLoadedEvent(String receiverTag, SeriesEntry entry) {
        this.receiverTag = receiverTag;
        this.entry = entry;
    }
}
