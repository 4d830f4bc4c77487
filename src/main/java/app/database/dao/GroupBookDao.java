/*
 * Contract for upserting a list of Chapter objects in one call.
 */
package app.database.dao;

import app.data.Chapter;

import java.util.List;

public interface GroupBookDao {
    void insertAll(List<Chapter> books);
}
