/*
 * Holds each user's cash-out items in memory through one shared instance; each saveAll replaces
 * that user's whole list.
 */
package wallet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.db.DbConnection;
import rebate.RebateItem;

/** Each user's cash-outs, as the last rebate answer listed them. */
public final class RebateDetailStore {
    private static final RebateDetailStore INSTANCE = new RebateDetailStore();
    private final Map<Integer, List<RebateItem>> items = new ConcurrentHashMap<>();

    public static RebateDetailStore getInstance() {
        return INSTANCE;
    }

    public void saveAll(DbConnection db, List<RebateItem> list, int userId) {
        // The list is copied, so later changes to the caller's list do not reach the store.
        items.put(userId, new ArrayList<>(list));
    }
}
