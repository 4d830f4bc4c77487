package event;

import app.data.SeriesEntry;

/** Event: a series' detail was loaded (rank 1); isUse tells whether it was also stored. */
public class ResourceDetailEvent {
    public final SeriesEntry entry;
    public final boolean isUse;

    public ResourceDetailEvent(SeriesEntry entry, boolean isUse) {
        this.entry = entry;
        this.isUse = isUse;
    }
}
