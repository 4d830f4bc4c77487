/*
 * Holds one library page's fields and compares pages by pageOrder alone, so sorting a list of
 * pages puts them in ascending page order.
 */
package model;

/** A page of the library, ordered by its page_order. */
public class PageInfo implements Comparable<PageInfo> {
    public int pageId;
    public String pageName;
    public String pageNameEn;
    public int pageOrder;
    public int pageDisplay;
    public int pageType;
    public int companyId;
    public int libraryId;

    public PageInfo(int pageId, String pageName, String pageNameEn, int pageOrder, int pageDisplay, int pageType, int companyId, int libraryId) {
        this.pageId = pageId;
        this.pageName = pageName;
        this.pageNameEn = pageNameEn;
        this.pageOrder = pageOrder;
        this.pageDisplay = pageDisplay;
        this.pageType = pageType;
        this.companyId = companyId;
        this.libraryId = libraryId;
    }

    @Override
    public int compareTo(PageInfo other) {
        // Integer.compare avoids the overflow a subtraction could hit. Pages with equal pageOrder
        // compare as 0, so a stable sort keeps their input order.
        return Integer.compare(pageOrder, other.pageOrder);
    }
}
