/*
 * Contract to upsert a book rule and look one up by two ids.
 */
package app.database.dao;

import app.data.BookRule;

public interface BookRuleDao {
    void insert(BookRule bookAdRule);

    BookRule findRule(int bookId, int bookCId);
}
