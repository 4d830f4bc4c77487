package cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.Channel;

/**
 * Channel data kept in memory for the running app: which category lists are loaded, the
 * channels of each library page, and the last page opened in each media item.
 */
public class ChannelCache {
    private static ChannelCache instance;

    private final Set<String> loaded = new HashSet<>();
    private final Map<String, List<Channel>> channels = new HashMap<>();
    private final Map<String, Integer> lastPages = new HashMap<>();

    public static synchronized ChannelCache getInstance() {
        if (instance == null) {
            instance = new ChannelCache();
        }
        return instance;
    }

    /** Marks the list of one kind of a library (by company, app, library id and identifier) as loaded. */
    public synchronized void markLoaded(int companyId, int appId, int libId, String identifier, int kind) {
        loaded.add(companyId + "/" + appId + "/" + libId + "/" + identifier + "/" + kind);
    }

    /** Keeps a copy of the channels of one page (offset, offsetId) of a sub-library. */
    public synchronized void saveChannels(int sublibId, String libraryCode, List<Channel> list, int offset, int offsetId) {
        channels.put(sublibId + "/" + libraryCode + "/" + offset + "/" + offsetId, new ArrayList<>(list));
    }

    public synchronized void saveLastPage(int albumId, int contentType, int mediaItemId, String mediaResId, int pageId) {
        lastPages.put(albumId + "/" + contentType + "/" + mediaItemId + "/" + mediaResId, pageId);
    }
}
