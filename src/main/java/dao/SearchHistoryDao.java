/*
 * Declares reading, inserting and deleting stored search history, plus getHotWords, which returns
 * history entries as HotWord values.
 */
package dao;

import com.bravano.vvportal.dict.main.data.bean.HotWord;
import com.bravano.vvportal.dict.main.data.bean.SearchHistory;

import java.util.List;

public interface SearchHistoryDao {
    List<SearchHistory> getAll();
    void insert(SearchHistory history);
    List<HotWord> getHotWords();
    void deleteByIndexXId(int indexXId);
    void deleteAll();
}
