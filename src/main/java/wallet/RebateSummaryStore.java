/*
 * Holds the latest rebate summary for each user id in memory, shared through one instance.
 */
package wallet;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.db.DbConnection;
import rebate.RebateSummary;

/** Each user's rebate totals, as the last rebate answer gave them. */
public final class RebateSummaryStore {
    private static final RebateSummaryStore INSTANCE = new RebateSummaryStore();
    private final Map<Integer, RebateSummary> summaries = new ConcurrentHashMap<>();

    public static RebateSummaryStore getInstance() {
        return INSTANCE;
    }

    public void save(DbConnection db, RebateSummary summary, int userId) {
        // A second save for the same user overwrites the first, and the summary object is stored
        // as given, not copied.
        summaries.put(userId, summary);
    }
}
