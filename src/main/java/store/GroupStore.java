package store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.library.BookGroup;

/** The groups of each library, as the last group answer gave them. */
public final class GroupStore {
    private static final GroupStore INSTANCE = new GroupStore();
    private final Map<String, List<BookGroup>> groups = new ConcurrentHashMap<>();

    public static GroupStore getInstance() {
        return INSTANCE;
    }

    public void saveGroups(int id, String identifier, List<BookGroup> list) {
        groups.put(id + "/" + identifier, new ArrayList<>(list));
    }
}
