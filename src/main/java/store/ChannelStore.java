/*
 * Records in memory the time each channel page request was last made, under a key joined from all
 * five request values.
 */
package store;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** When each channel page was last loaded, keyed by its request. */
public final class ChannelStore {
    private static final ChannelStore INSTANCE = new ChannelStore();
    private final Map<String, Long> requests = new ConcurrentHashMap<>();

    public static ChannelStore getInstance() {
        return INSTANCE;
    }

    public void recordRequest(int id, int type, int pageId, String identifier, int mode) {
        requests.put(key(id, type, pageId, identifier, mode), System.currentTimeMillis());
    }

    private static String key(int id, int type, int pageId, String identifier, int mode) {
        // Joined with "/", e.g. 5/2/9/abc/1; a null identifier becomes "null".
        return id + "/" + type + "/" + pageId + "/" + identifier + "/" + mode;
    }
}
