package wallet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.db.DbConnection;
import rebate.RebateItem;

/** Each user's rebates (items bought through the user), as the last rebate answer listed them. */
public final class RebateListStore {
    private static final RebateListStore INSTANCE = new RebateListStore();
    private final Map<Integer, List<RebateItem>> items = new ConcurrentHashMap<>();

    public static RebateListStore getInstance() {
        return INSTANCE;
    }

    public void saveAll(DbConnection db, List<RebateItem> list, int userId) {
        items.put(userId, new ArrayList<>(list));
    }
}
