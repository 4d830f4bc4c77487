/*
 * Holds one positioned element of a channel group: its id, type, name, size, position, stacking
 * order, tag and data URL, plus two boolean flags that the constructor leaves false. equals and
 * hashCode both use componentId, height, x, y, zIndex and tag, so width, name, type and dataUrl
 * never affect equality.
 */
package app.data;

import java.io.Serializable;

public class ChannelComponent implements Serializable {
    public int componentId;
    public int height;
    public String componentName;
    public int componentType;
    public int zIndex;
    public int y;
    public int x;
    public int width;
    public String tag;
    public String dataUrl;
    public boolean isHighlighted;
    public boolean isLocked;

    /**
     * Parameters come in a different order from the fields, with zIndex placed between x and y.
     */
    public ChannelComponent(int componentId, int componentType, String componentName, int width,
                            String dataUrl, int height, String tag, int x, int zIndex,
                            int y, int flag) {
        this.componentType = componentType;
        this.componentId = componentId;
        this.componentName = componentName;
        this.width = width;
        this.dataUrl = dataUrl;
        this.height = height;
        this.tag = tag;
        this.x = x;
        this.y = y;
        this.zIndex = zIndex;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChannelComponent that = (ChannelComponent) o;

        if (componentId != that.componentId) return false;
        if (height != that.height) return false;
        if (x != that.x) return false;
        if (y != that.y) return false;
        if (zIndex != that.zIndex) return false;
        // tag is compared last, and null matches only null.
        return !(tag != null ? !tag.equals(that.tag) : that.tag != null);

    }

    @Override
    public int hashCode() {
        // Mixes the same six fields that equals compares, so equal components hash alike.
        int result = componentId;
        result = 31 * result + height;
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + x;
        result = 31 * result + y;
        result = 31 * result + zIndex;
        return result;
    }
}
