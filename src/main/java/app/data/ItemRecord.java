/*
 * Holds a record of an item with its kind, title, time, path, URL, status and size, with value
 * equality over six of those fields.
 */
package app.data;

import java.io.Serializable;

public class ItemRecord implements Serializable {
    public int sortIndex;
    public int kind;
    public String title;
    public long timestamp;
    public String path;
    public String url;
    public int status;
    public int size;

    public ItemRecord(int sortIndex, int kind, String title, long timestamp, String path, String url, int status, int size) {
        this.sortIndex = sortIndex;
        this.kind = kind;
        this.title = title;
        this.timestamp = timestamp;
        this.path = path;
        this.url = url;
        this.status = status;
        this.size = size;
    }

    /**
     * sortIndex and size are left out, so records that differ only in them are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ItemRecord.class != o.getClass()) return false;

        ItemRecord itemRecord = (ItemRecord) o;

        if (kind != itemRecord.kind) return false;
        if (timestamp != itemRecord.timestamp) return false;
        if (status != itemRecord.status) return false;
        if (title != null ? !title.equals(itemRecord.title) : itemRecord.title != null) return false;
        if (path != null ? !path.equals(itemRecord.path) : itemRecord.path != null) return false;
        return url != null ? url.equals(itemRecord.url) : itemRecord.url == null;
    }

    /**
     * Combines the same six fields as equals with the usual multiplier of 31, counting a null
     * string as 0.
     */
    @Override
    public int hashCode() {
        int result = kind;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        // Folds the 64-bit timestamp into an int by XORing its high and low halves, as
        // Long.hashCode does; for 0x100000001 that gives 1 ^ 1 = 0.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + status;
        return result;
    }
}
