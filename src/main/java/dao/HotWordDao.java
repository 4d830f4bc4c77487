package dao;

import com.bravano.vvportal.dict.main.data.bean.HotWord;

import java.util.List;

public interface HotWordDao {
    /**
     * Rows that clash on a key replace the stored ones.
     */
    void insert(List<HotWord> hotWordList);
    // at most num hot words, chosen at random
    List<HotWord> pickRandom(int num);
    void clear();
}
