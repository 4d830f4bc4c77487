/*
 * A plain holder whose public fields are filled by one of two constructors, with no checks,
 * copying or logic of its own.
 */
package app.library;

import java.io.Serializable;
import java.util.List;

import model.ContentRequest;

/**
 * A group of books in a library channel, shown by its name and cover.
 */
public class BookGroup implements Serializable {
    /**
     * Java serialization writes every field, items included; it succeeds only when that list and
     * each ContentRequest in it can be serialized.
     */
    public int id;
    public String name;
    public String coverUrl;
    public String identify;
    public int libraryId;
    public String description;
    public int online;
    public int deleted;
    public long createTime;
    public long updateTime;
    public int filterType;
    public String param;
    public String coverPadXUrl;
    public String coverPadYUrl;
    public int companyId;
    public int channelId;
    public int order;
    public String channelCoverUrl;
    public String intro1;
    public String intro2;
    public List<ContentRequest> items;

    /**
     * Fills only the three fields needed to show the group; the rest stay at 0, 0L or null, so
     * code reading them must expect those defaults.
     */
    public BookGroup(int id, String name, String coverUrl) {
        this.id = id;
        this.name = name;
        this.coverUrl = coverUrl;
    }

    /** A group as the library's group answer gives it, with its items when they came along. */
    public BookGroup(int id, String identify, int libraryId, String name, String description, int online, int deleted,
                     long createTime, long updateTime, int filterType, String param, String coverUrl, String coverPadXUrl,
                     String coverPadYUrl, int companyId, int channelId, int order, String channelCoverUrl, String intro1,
                     String intro2, List<ContentRequest> items) {
        // Chains to the short constructor so id, name and coverUrl are set in one place.
        this(id, name, coverUrl);
        this.identify = identify;
        this.libraryId = libraryId;
        this.description = description;
        this.online = online;
        this.deleted = deleted;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.filterType = filterType;
        this.param = param;
        this.coverPadXUrl = coverPadXUrl;
        this.coverPadYUrl = coverPadYUrl;
        this.companyId = companyId;
        this.channelId = channelId;
        this.order = order;
        this.channelCoverUrl = channelCoverUrl;
        this.intro1 = intro1;
        this.intro2 = intro2;
        // The caller's list is stored as given, not copied, so later changes to it show here, and
        // it may be null.
        this.items = items;
    }
}
