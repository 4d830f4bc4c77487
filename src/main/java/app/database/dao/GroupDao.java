/*
 * Contract to cache CachedBundle objects and find them by one or several group ids.
 */
package app.database.dao;

import app.data.CachedBundle;

import java.util.List;

public interface GroupDao {
    List<CachedBundle> findByGroupIds(List<Integer> groupIds);

    CachedBundle findByGroupId(int groupId);

    void insertAll(List<CachedBundle> books);
}
