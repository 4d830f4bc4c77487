/*
 * Answers whether an item is marked by looking up a string key made of its five values in a
 * thread-safe set shared through one instance.
 */
package store;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The items the user marked, per library. */
public final class ContentStateStore {
    private static final ContentStateStore INSTANCE = new ContentStateStore();
    private final Set<String> marked = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static ContentStateStore getInstance() {
        return INSTANCE;
    }

    public boolean isMarked(int parentId, int itemId, int id, int type, String identifier) {
        return marked.contains(key(parentId, itemId, id, type, identifier));
    }

    private static String key(int parentId, int itemId, int id, int type, String identifier) {
        // Joined with "/", e.g. 4/10/7/1/abc, so all five values must match.
        return parentId + "/" + itemId + "/" + id + "/" + type + "/" + identifier;
    }
}
