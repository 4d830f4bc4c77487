package store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import model.PageInfo;

/** The pages of each library, as the last page-list answer gave them. */
public final class PageStore {
    private static final PageStore INSTANCE = new PageStore();
    private final Map<String, List<PageInfo>> pages = new ConcurrentHashMap<>();

    public static PageStore getInstance() {
        return INSTANCE;
    }

    public void savePages(int id, String identifier, List<PageInfo> list) {
        pages.put(id + "/" + identifier, new ArrayList<>(list));
    }
}
