package search;

import java.util.List;
import model.ContentRequest;

/** A search page: success, the items and the page count. */
public class SearchResult {
    public boolean success;
    public List<ContentRequest> items;
    public int totalPage;

    public SearchResult(boolean success, List<ContentRequest> items, int totalPage) {
        this.success = success;
        this.items = items;
        this.totalPage = totalPage;
    }
}
