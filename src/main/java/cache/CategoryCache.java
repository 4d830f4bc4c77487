package cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.Category;

/**
 * The category lists of the libraries, kept in memory for the running app, by library id and
 * item identifier.
 */
public class CategoryCache {
    private static CategoryCache instance;

    private final Map<String, List<Category>> categories = new HashMap<>();

    public static synchronized CategoryCache getInstance() {
        if (instance == null) {
            instance = new CategoryCache();
        }
        return instance;
    }

    public synchronized void put(int libId, String identifier, List<Category> list) {
        categories.put(libId + "/" + identifier, new ArrayList<>(list));
    }
}
