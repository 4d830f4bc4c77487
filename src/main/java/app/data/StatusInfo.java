/*
 * Stores a level, a count and an int flag where only 1 means enabled; the constructor takes count
 * before level.
 */
package app.data;

import java.io.Serializable;

public class StatusInfo implements Serializable {
    public int level;
    public int count;
    public int enabledFlag;

    public StatusInfo(int count, int level, int enabledFlag) {
        this.level = level;
        this.count = count;
        this.enabledFlag = enabledFlag;
    }

    public boolean isEnabled() {
        return enabledFlag == 1;
    }
}
