/*
 * Describes one channel as a flat set of public fields covering its source, layout, counts and
 * nested series, groups and labels. The constructor fills every field except parent and
 * displayName. Boolean helpers classify a channel by type, channelKind, visibility or displayMode,
 * and getCoverUrl and getIconUrl build image addresses from the application's configured server
 * URL. equals and hashCode share ten identity fields, while compareTo reads only order, so two
 * channels can compare as 0 without being equal.
 */
package app.data;

import com.bravano.vvportal.BaseApplication;

import app.library.BookGroup;
import channel.ChannelTagItem;

import java.io.Serializable;
import java.util.List;

public class Channel implements Serializable, Comparable {
    public int id;
    public int type;
    public int status;
    public int order;
    public int groupId;
    public String channelName;
    public String channelCode;
    public String pageUrl;
    public int priority;
    public List<Series> seriesList;
    public List<ChannelGroup> componentList;

    public String note;
    public List<BookGroup> groups;
    public List<ChannelTagItem> labels;
    public List<String> names;
    public int labelCount;
    public int sourceType;
    public String sourceId;
    public String sourceName;
    public ConfigBlock config;
    public int channelKind;
    public int subType;
    public int countA;
    public int countB;
    public int countC;
    public int countD;
    public int countE;
    public int extra;

    public int width;
    public int height;
    public int columns;
    public int rows;
    public int colorIndex;
    public int marginTop;
    public int marginBottom;
    public String remark;
    public int flag;

    public int viewCount;
    public String coverPath;
    public String iconPath;

    public int displayMode;
    public int layoutMode;
    public int spanMode;
    public int visibility;
    public List<String> tags;
    public Channel parent;
    public String displayName;

    /**
     * Argument order differs from field order, so callers have to match positions with care.
     * parent and displayName are not arguments and stay null until assigned.
     */
    public Channel(int id, int sourceType, String sourceId, String sourceName, int type, String channelName,
                   int status, int groupId, int order, String pageUrl,
                   String channelCode, int width, int height, int columns, int rows,
                   int colorIndex, int marginTop, int marginBottom, String remark, int flag,
                   int extra, int subType, List<Series> seriesList, List<ChannelGroup> componentList,
                   int countA, int countB, int countC, int countD, int countE,
                   String note, List<BookGroup> groups, List<ChannelTagItem> labels, int labelCount,
                   int priority, List<String> names, ConfigBlock config, int channelKind,
                   int viewCount, String coverPath, String iconPath, int displayMode, int layoutMode, int spanMode,
                   int visibility, List<String> tags) {
        this.tags = tags;
        this.displayMode = displayMode;
        this.layoutMode = layoutMode;
        this.spanMode = spanMode;
        this.visibility = visibility;
        this.viewCount = viewCount;
        this.coverPath = coverPath;
        this.iconPath = iconPath;
        this.channelKind = channelKind;
        this.config = config;

        this.id = id;
        this.sourceType = sourceType;
        this.sourceId = sourceId;
        this.sourceName = sourceName;
        this.type = type;
        this.channelName = channelName;
        this.status = status;
        this.groupId = groupId;
        this.order = order;
        this.pageUrl = pageUrl;
        this.channelCode = channelCode;
        this.width = width;
        this.height = height;
        this.columns = columns;
        this.rows = rows;
        this.colorIndex = colorIndex;
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
        this.remark = remark;
        this.flag = flag;
        this.extra = extra;
        this.subType = subType;
        this.seriesList = seriesList;
        this.componentList = componentList;
        this.countA = countA;
        this.countB = countB;
        this.countC = countC;
        this.countD = countD;
        this.countE = countE;
        this.note = note;
        this.groups = groups;
        this.labels = labels;
        this.labelCount = labelCount;
        this.priority = priority;
        this.names = names;
    }

    /**
     * True for types 1, 2, 3, 11, 12, 38, 39 and 41. Every type that isBookType accepts is also
     * accepted here, but not the reverse.
     */
    public boolean isDisplayable() {
        return type == 1 ||
                type == 2 ||
                type == 3 ||
                type == 11 ||
                type == 12 ||
                type == 41 ||
                type == 38 ||
                type == 39;
    }

    /**
     * The four isTypeX helpers test channelKind, not type, each against one value from 1 to 4. A
     * kind outside 1 to 4 makes all four return false.
     */
    public boolean isTypeOne() {
        return channelKind == 1;
    }

    public boolean isTypeTwo() {
        return channelKind == 2;
    }

    public boolean isTypeThree() {
        return channelKind == 3;
    }

    public boolean isTypeFour() {
        return channelKind == 4;
    }

    /**
     * isHidden reads visibility and isTop reads displayMode, each counting only the value 2,
     * regardless of type.
     */
    public boolean isHidden() {
        return visibility == 2;
    }

    public boolean isTop() {
        return displayMode == 2;
    }

    @Override
    public String toString() {
        return "Channel{" +
                "id=" + id +
                ", type=" + type +
                ", order=" + order +
                ", groupList=" + groups +
                ", componentList=" + labels +
                '}';
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        // getClass means subclasses never match. The ints id, type, status, order, groupId and
        // priority are compared first. channelName, channelCode and pageUrl follow, with null
        // matching only null. seriesList comes last and is compared element by element through
        // Series.equals.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Channel channel = (Channel) o;

        if (id != channel.id) return false;
        if (type != channel.type) return false;
        if (status != channel.status) return false;
        if (order != channel.order) return false;
        if (groupId != channel.groupId) return false;
        if (priority != channel.priority) return false;
        if (channelName != null ? !channelName.equals(channel.channelName) : channel.channelName != null)
            return false;
        if (channelCode != null ? !channelCode.equals(channel.channelCode) : channel.channelCode != null)
            return false;
        if (pageUrl != null ? !pageUrl.equals(channel.pageUrl) : channel.pageUrl != null)
            return false;
        return !(seriesList != null ? !seriesList.equals(channel.seriesList) : channel.seriesList != null);

    }

    @Override
    public int hashCode() {
        // Built from the same ten fields that equals compares, so equal channels always hash
        // alike.
        int result = id;
        result = 31 * result + type;
        result = 31 * result + (channelName != null ? channelName.hashCode() : 0);
        result = 31 * result + status;
        result = 31 * result + order;
        result = 31 * result + groupId;
        result = 31 * result + (channelCode != null ? channelCode.hashCode() : 0);
        result = 31 * result + (pageUrl != null ? pageUrl.hashCode() : 0);
        result = 31 * result + priority;
        result = 31 * result + (seriesList != null ? seriesList.hashCode() : 0);
        return result;
    }

    @Override
    public int compareTo(Object another) {
        // The argument must be a Channel, or the cast throws ClassCastException. Negating the
        // difference puts the higher order first: this.order 3 against 5 gives -(3 - 5) = 2, so
        // this channel sorts after the one with order 5.
        Channel c = (Channel) another;
        return -(order - c.order);
    }

    /**
     * Types 2, 3, 11 and 12. Type 1 is displayable but is not a book type.
     */
    public boolean isBookType() {
        return type == 2 ||
                type == 3 ||
                type == 11 ||
                type == 12;
    }

    public String getCoverUrl() {
        // Parts are joined exactly as they are. With sourceId 7, channelCode c1 and coverPath
        // a.png, the result is the server URL followed by /files/7/image/channel/c1/a.png. A null
        // part appears as the text null.
        return BaseApplication.instance.config.serverUrl + "/files/" + sourceId + "/image/channel/" + channelCode + "/" + coverPath;
    }

    /**
     * Same path layout as getCoverUrl, ending in iconPath instead of coverPath.
     */
    public String getIconUrl() {
        return BaseApplication.instance.config.serverUrl + "/files/" + sourceId + "/image/channel/" + channelCode + "/" + iconPath;
    }

    /** Channels that show their series with all their books (not types 1, 2 and 3) store them as details. */
    public boolean isDetail() {
        return type != 1 && type != 2 && type != 3;
    }

    /** The journal (type 15) channel: its web items are news, added page by page. */
    public boolean isNewsChannel() {
        return type == 15;
    }
}
