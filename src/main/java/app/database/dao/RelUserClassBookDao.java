/*
 * Relations of a user to a book and book company, each with a classroomId: insert, find or delete
 * by that triple, delete all of a user's.
 */
package app.database.dao;

import app.data.RelUserClassBook;

public interface RelUserClassBookDao {
    void insert(RelUserClassBook relation);

    RelUserClassBook findByKey(int userId, int bookId, int bookCompanyId);

    void deleteByUser(int userId);

    void deleteByKey(int userId, int bookId, int bookCompanyId);
}
