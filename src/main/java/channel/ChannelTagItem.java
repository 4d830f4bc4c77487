/*
 * Holds one search component of a channel as 21 public fields, all set at once by the constructor.
 * Because it is Serializable, Java serialization can write and restore the whole object with its
 * string fields.
 */
package channel;

import java.io.Serializable;

/**
 * A search tag of a channel.
 */
public class ChannelTagItem implements Serializable {
    public int componentId;
    public String identify;
    public String componentName;
    public String comment;
    public String placeholder;
    public int componentType;
    public int searchType;
    public String searchScope;
    public String searchConfig;
    /**
     * Both times are held as long values. The code gives them no unit.
     */
    public long createTime;
    public long updateTime;
    public int libraryId;
    public int companyId;
    public int channelId;
    public int groupId;
    public int groupOrder;
    public String channelCoverUrl;
    public String name;
    public String desc;
    public String content;
    public String tag;

    /** A search component of a channel as the page answer gives it, with its name settings. */
    public ChannelTagItem(int componentId, String identify, String componentName, String comment, String placeholder, int componentType, int searchType, String searchScope, String searchConfig, long createTime, long updateTime, int libraryId, int companyId, int channelId, int groupId, int groupOrder, String channelCoverUrl, String name, String desc, String content, String tag) {
        // Copies each argument into the field of the same name, without checks. A null string
        // stays null.
        this.componentId = componentId;
        this.identify = identify;
        this.componentName = componentName;
        this.comment = comment;
        this.placeholder = placeholder;
        this.componentType = componentType;
        this.searchType = searchType;
        this.searchScope = searchScope;
        this.searchConfig = searchConfig;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.libraryId = libraryId;
        this.companyId = companyId;
        this.channelId = channelId;
        this.groupId = groupId;
        this.groupOrder = groupOrder;
        this.channelCoverUrl = channelCoverUrl;
        this.name = name;
        this.desc = desc;
        this.content = content;
        this.tag = tag;
    }
}
