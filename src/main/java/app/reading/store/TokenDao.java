/*
 * Contract SetTokenDaoImpl fulfils for TokenRecord rows: insert, clear, read all.
 */
package app.reading.store;

import java.util.List;

public interface TokenDao {
    void insert(TokenRecord trace);

    void deleteAll();

    List<TokenRecord> getAll();
}
