/*
 * Describes a badge whose label doubles as a color string and whose pinned, locked and hidden
 * flags are ints that count as set only when equal to 1.
 */
package app.data;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.Serializable;

public class BadgeStyle implements Serializable {
    public int textColor;
    public int id;
    public int type;
    public String label;
    public int pinned;
    public int hidden;
    public int locked;

    public BadgeStyle(int id, int type, String label, int pinned, int locked, int hidden) {
        this.pinned = pinned;
        this.hidden = hidden;
        this.locked = locked;
        this.id = id;
        this.type = type;
        this.label = label;

        // -1 stays as the fallback when label is empty or Color.parseColor rejects it; opaque
        // white also parses to -1, so the two cannot be told apart.
        textColor = -1;
        try {
            if (!TextUtils.isEmpty(label)) {
                textColor = Color.parseColor(label);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isStandard() {
        return type == 1;
    }

    public boolean isPinned() {
        return pinned == 1;
    }

    /**
     * True if any one of the three flags is 1; a flag of 0 or 2 counts as unset.
     */
    public boolean isSpecial() {
        return isPinned() || isLocked() || isHidden();
    }

    public boolean isHidden() {
        return hidden == 1;
    }

    public boolean isLocked() {
        return locked == 1;
    }
}
