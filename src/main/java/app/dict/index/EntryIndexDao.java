/*
 * Declares lookups of one index entry by offset id or reference id, and of the highest offset id.
 */
package app.dict.index;

import dictentry.IndexEntry;

public interface EntryIndexDao {
    IndexEntry findByOffsetId(int offsetId);

    IndexEntry findByRefId(String refId);

    int maxOffsetXId();
}
