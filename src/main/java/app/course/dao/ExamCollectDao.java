/*
 * Declares saving a CollectionCount and looking one up by book and user.
 */
package app.course.dao;

public interface ExamCollectDao {
    void insert(CollectionCount collectionCount);

    CollectionCount findByBookAndUser(int bookId, int userId);
}
