/*
 * Declares dictionary search lookups over index words, radicals, examples, phrases, favorites and
 * hot words. Each returns a list, except getHotWordDetail, which returns a single object.
 */
package app.dict.index;

import com.bravano.vvportal.dict.content.bean.HotWordFullData;
import com.bravano.vvportal.dict.fav.FavEntryFile;
import com.bravano.vvportal.dict.main.data.bean.HotWord;

import java.util.List;

import dictsearch.ExampleItem;
import dictsearch.IndexRef;
import dictsearch.IndexWord;
import dictsearch.PosEntry;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Search queries over the dictionary data. Most methods take the index range (XId start and end)
 * before the keyword, but searchWithWildcard takes the keyword first, so check argument order per method.
 */
public interface DictSearchDao {
    List<String> findWordValues(int start, int end, List<Integer> offsets);

    /**
     * Takes a prebuilt SupportSQLiteQuery, so the caller supplies both the SQL text and its bound
     * arguments.
     */
    List<IndexWord> findBySearchParams(SupportSQLiteQuery query);

    List<IndexWord> searchByKeyword(int start, int end, String wordLower);

    List<IndexWord> searchByPrefix(int start, int end, String wordLower);

    List<IndexWord> searchByPinyin(int start, int end, String wordLower);

    List<IndexWord> searchBySuffix(int start, int end, String wordLower);

    /**
     * Unlike the neighbouring searches, this one returns IndexRef rather than IndexWord.
     */
    List<IndexRef> searchByRadical(int start, int end, String wordLower);

    List<IndexWord> searchIndexes(int start, int end, String wordLower);

    List<ExampleItem> searchExamples(int start, int end, String wordLower);

    List<ExampleItem> searchPhrases(int start, int end, String wordLower);

    List<ExampleItem> searchAllTypes(int start, int end, String wordLower);

    List<FavEntryFile> findFavoritesByNames(List<String> names);

    /**
     * Both parameters are integer lists of the same type, so swapping them compiles but changes
     * the query.
     */
    List<IndexWord>  findByIdLists(List<Integer> offsetXIdList, List<Integer> exclude);

    HotWordFullData getHotWordDetail(int id);

    List<HotWord> findHotWords(List<Integer> ids);

    List<PosEntry> searchWithWildcard(String wordLower, int start, int end);
}
