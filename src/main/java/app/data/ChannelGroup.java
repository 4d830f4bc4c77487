/*
 * Describes a group of channel components laid out in columns and rows with a page size, and
 * carries English and Chinese titles, an icon, a description and extra text. groupType and
 * groupCode are final and fixed at construction, and isSelected starts false. equals and hashCode
 * both rest on id, pageSize, columnCount, rowCount, iconUrl and components. Titles, description,
 * sortIndex and the two final fields never affect equality.
 */
package app.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ChannelGroup implements Serializable {
    public int columnCount;
    public int id;
    public String iconUrl;
    public String titleCn;
    public String description;
    public ArrayList<ChannelComponent> components;
    public int pageSize;
    public int rowCount;
    public final int groupType;
    public int sortIndex;
    public final String groupCode;
    public boolean isSelected;
    public String titleEn;
    public String extraInfo;

    /**
     * nameEn fills titleEn and nameCn fills titleCn.
     */
    public ChannelGroup(int id, int groupType, String groupCode, int sortIndex, String description, String iconUrl, int pageSize, ArrayList<ChannelComponent> components, int columnCount, int rowCount, String extraInfo, int groupFlag, String nameEn, String nameCn) {
        this.titleEn = nameEn;
        this.titleCn = nameCn;
        this.id = id;
        this.groupType = groupType;
        this.groupCode = groupCode;
        this.sortIndex = sortIndex;
        this.description = description;
        this.iconUrl = iconUrl;
        this.pageSize = pageSize;
        this.components = components;
        this.columnCount = columnCount;
        this.rowCount = rowCount;
        this.extraInfo = extraInfo;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChannelGroup that = (ChannelGroup) o;

        if (id != that.id) return false;
        if (pageSize != that.pageSize) return false;
        if (columnCount != that.columnCount) return false;
        if (rowCount != that.rowCount) return false;
        if (iconUrl != null ? !iconUrl.equals(that.iconUrl) : that.iconUrl != null) return false;
        // components is compared element by element through ChannelComponent.equals. Two groups
        // whose components differ only in width or dataUrl are therefore still equal.
        return !(components != null ? !components.equals(that.components) : that.components != null);

    }

    @Override
    public int hashCode() {
        // Mixes the same six fields that equals compares, so equal groups hash alike.
        int result = id;
        result = 31 * result + (iconUrl != null ? iconUrl.hashCode() : 0);
        result = 31 * result + pageSize;
        result = 31 * result + (components != null ? components.hashCode() : 0);
        result = 31 * result + columnCount;
        result = 31 * result + rowCount;
        return result;
    }
}
