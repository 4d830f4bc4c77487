package search;

import java.util.List;
import model.ContentRequest;

/** Posted after a search: success, status code, keywords, and on success the items, page count and description. */
public class SearchEvent {
    public boolean success;
    public int code;
    public String usefulKeyword;
    public String keyword;
    public List<ContentRequest> items;
    public int totalPage;
    public String description;

    public SearchEvent(boolean success, int code, String usefulKeyword, String keyword) {
        this.success = success;
        this.code = code;
        this.usefulKeyword = usefulKeyword;
        this.keyword = keyword;
    }
}
