/*
 * Holds item lists per sub library in two thread-safe maps on one shared instance, one for saved
 * lists and one for browsed lists.
 */
package repository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import model.ContentRequest;

/** The items of each sub library: the saved ones, and a cache of the ones only browsed. */
public final class ItemRepository {
    private static final ItemRepository INSTANCE = new ItemRepository();
    /**
     * Both maps use the key sublibId + "/" + libraryCode, e.g. "3/abc".
     */
    private final Map<String, List<ContentRequest>> saved = new ConcurrentHashMap<>();
    private final Map<String, List<ContentRequest>> cache = new ConcurrentHashMap<>();

    public static ItemRepository getInstance() {
        return INSTANCE;
    }

    public boolean saveItems(int sublibId, String libraryCode, List<ContentRequest> items) {
        // A copy replaces any earlier list under the key, and the call always returns true.
        saved.put(sublibId + "/" + libraryCode, new ArrayList<>(items));
        return true;
    }

    public void saveItemsCache(int sublibId, String libraryCode, List<ContentRequest> items) {
        cache.put(sublibId + "/" + libraryCode, new ArrayList<>(items));
    }
}
