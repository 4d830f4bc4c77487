package event;

import java.util.List;
import model.PageInfo;

/** Posted after a page-list response: success and the pages. */
public class PageListEvent {
    public boolean success;
    public List<PageInfo> pages;

    public PageListEvent(boolean success) {
        this.success = success;
    }

    public PageListEvent(boolean success, List<PageInfo> pages) {
        this.success = success;
        this.pages = pages;
    }
}
