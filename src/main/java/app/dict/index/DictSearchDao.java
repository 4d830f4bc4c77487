package app.dict.index;

import com.bravano.vvportal.dict.content.bean.HotWordFullData;
import com.bravano.vvportal.dict.fav.FavEntryFile;
import com.bravano.vvportal.dict.main.data.bean.HotWord;

import java.util.List;

import dictdata.ExampleItem;
import dictdata.IndexRef;
import dictdata.IndexWord;
import dictdata.PosEntry;

import searchquery.SearchParams;

/**
 * Search queries over the dictionary data. Most methods take limit and type before the keyword,
 * but searchWithWildcard takes the keyword first, so check argument order per method.
 */
public interface DictSearchDao {
    List<String> findValuesByIds(int limit, int type, List<Integer> ids);

    List<IndexWord> searchRaw(SearchParams query);

    List<IndexWord> searchByKeyword(int limit, int type, String keyword);

    List<IndexWord> searchByPrefix(int limit, int type, String keyword);

    List<IndexWord> searchByKeywordIn(int limit, int type, String keyword);

    List<IndexWord> searchBySuffix(int limit, int type, String keyword);

    List<IndexWord> searchByKeywordEx(int limit, int type, String keyword);

    List<ExampleItem> searchIndexes(int limit, int type, String keyword);

    List<ExampleItem> searchExamples(int limit, int type, String keyword);

    List<ExampleItem> searchPhrases(int limit, int type, String keyword);

    List<IndexRef> searchAllTypes(int limit, int type, String keyword);

    List<FavEntryFile> findFavoritesByNames(List<String> names);

    List<IndexWord>  findByIdLists(List<Integer> offsetXIdList, List<Integer> exclude);

    HotWordFullData getHotWordDetail(int id);

    List<HotWord> findHotWords(List<Integer> ids);

    List<PosEntry> searchWithWildcard(String keyword, int limit, int type);
}
