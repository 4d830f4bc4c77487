/*
 * Pairs a BookInfo2 target with a type, modification time, version and enabled flag, with equality
 * over everything except enabled.
 */
package app.data;

import java.io.Serializable;

public class ItemState implements Serializable {
    public boolean enabled;
    public int type;
    public long lastModified;
    private int version;
    public BookInfo2 target;

    public ItemState(int type, long lastModified, int version, BookInfo2 target, boolean enabled) {
        this.type = type;
        this.lastModified = lastModified;
        this.version = version;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ItemState.class != o.getClass()) return false;

        ItemState itemState = (ItemState) o;

        if (type != itemState.type) return false;
        if (lastModified != itemState.lastModified) return false;
        if (version != itemState.version) return false;
        // Delegates to the target's own equals. BookInfo2 itself declares none, so unless a
        // subclass does, targets match only when they are the same instance or both null.
        return target != null ? target.equals(itemState.target) : itemState.target == null;
    }

    @Override
    public int hashCode() {
        // Starts from the target's hash and mixes in the same fields that equals compares; enabled
        // is excluded from both.
        int result = target != null ? target.hashCode() : 0;
        result = 31 * result + type;
        result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
        result = 31 * result + version;
        return result;
    }
}
