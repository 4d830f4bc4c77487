package app.data;

import com.bravano.vvportal.datasource.bean.BookItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A series of books built on BookInfo2. Both constructors pass 2 as the kind argument.
 */
public class Series extends BookInfo2 {
    public String category3;
    public int seriesType;
    public int secondaryStatus;
    public int appId;
    public int coverShowStatus;

    public int sellStatus;
    public String thumb;

    public String url;
    public String coverUrl3;
    /** The cover file name under the series folder. */
    public String coverName;
    public String bookIds;
    public int addBookCount;
    public int pageId;
    /** The series' share of read books, 0 to 100. */
    public int progress;
    public int goodsType;
    public int shelfState;
    public ArrayList<String> bookIdList;

    public String seriesName;

    public ArrayList<Book2> books;
    public ArrayList<BookItem> bookInfos;
    public HashMap<Integer, Integer> bookCounts;
    public ArrayList<String> bookNames;
    /** The pay states of the series' period goods, and the first of them that can be paid. */
    public java.util.Set<Integer> pendingSet;
    public Book primaryBook;

    /**
     * Passes -1 and 2 to BookInfo2. Every collection here, including bookNames, stays null.
     */
    public Series() {
        super(-1, 2);
    }

    /**
     * Positions as the series table and the server give them: identifier and company, name, type,
     * cover and thumb, sale state and prices, url, channel cover, book ids and books, update time,
     * intro, page, web items, period goods (files), bought (hidden), short name (author), app,
     * secondary status, cover show status and the channel video (category3).
     */
    public Series(int id, String identifier, int companyId, String companyIdentifier, String name, int seriesType,
                  String coverUrl, String thumb, int sellStatus, double price, double rating,
                  String url, String coverUrl3, String bookIds,
                  ArrayList<Book2> books, int addBookCount, HashMap<Integer, Integer> bookCounts,
                  int pages, int year, long publishDate, String seriesName,
                  int pageId, ArrayList<BookItem> bookInfos,
                  ArrayList<Book> bookList, boolean bought, String authors, int appId, int secondaryStatus, int coverShowStatus, String category3) {
        super(id, name, sellStatus, companyIdentifier, seriesName, coverUrl, price, rating, pages, year, publishDate, bookList, 2, bought, authors, "");

        this.identifier = identifier;
        this.companyId = companyId;
        this.category3 = category3;
        this.seriesType = seriesType;
        this.secondaryStatus = secondaryStatus;
        this.appId = appId;
        this.coverShowStatus = coverShowStatus;
        this.thumb = thumb;
        this.sellStatus = sellStatus;

        this.url = url;
        this.coverUrl3 = coverUrl3;
        this.bookIds = bookIds;
        this.books = books;
        this.bookCounts = bookCounts;
        this.bookInfos = bookInfos;
        this.addBookCount = addBookCount;
        this.seriesName = seriesName;
        this.pageId = pageId;
        // Only this constructor starts bookNames, as an empty list.
        this.bookNames = new ArrayList<>();
    }

    /**
     * Series type 1 marks an open series.
     */
    public boolean isOpenSeries() {
        return seriesType == 1;
    }

    /**
     * Uses getClass rather than instanceof, so a Series never equals a BookInfo2 or a subclass.
     * category3, coverShowStatus, secondaryStatus, appId, pageId, seriesName, publishDate,
     * bookInfos and bookNames take no part. hashCode covers exactly the fields compared here.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Series series = (Series) o;

        if (id != series.id) return false;
        if (status != series.status) return false;
        if (seriesType != series.seriesType) return false;
        if (sellStatus != series.sellStatus) return false;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0. This
        // matches the bit-pattern hash below.
        if (Double.compare(series.price, price) != 0) return false;
        if (Double.compare(series.rating, rating) != 0) return false;
        if (addBookCount != series.addBookCount) return false;
        if (pages != series.pages) return false;
        if (year != series.year) return false;
        if (name != null ? !name.equals(series.name) : series.name != null) return false;
        if (description != null ? !description.equals(series.description) : series.description != null)
            return false;
        if (coverUrl != null ? !coverUrl.equals(series.coverUrl) : series.coverUrl != null)
            return false;
        if (thumb != null ? !thumb.equals(series.thumb) : series.thumb != null)
            return false;
        if (url != null ? !url.equals(series.url) : series.url != null)
            return false;
        if (coverUrl3 != null ? !coverUrl3.equals(series.coverUrl3) : series.coverUrl3 != null)
            return false;
        if (publisher != null ? !publisher.equals(series.publisher) : series.publisher != null)
            return false;
        if (bookIds != null ? !bookIds.equals(series.bookIds) : series.bookIds != null)
            return false;
        if (books != null ? !books.equals(series.books) : series.books != null) return false;
        return !(bookCounts != null ? !bookCounts.equals(series.bookCounts) : series.bookCounts != null);

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = id;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + status;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + seriesType;
        result = 31 * result + (coverUrl != null ? coverUrl.hashCode() : 0);
        result = 31 * result + (thumb != null ? thumb.hashCode() : 0);
        result = 31 * result + sellStatus;
        // Hashes each double by its raw bits folded to 32, consistent with Double.compare in
        // equals.
        temp = Double.doubleToLongBits(price);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(rating);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (coverUrl3 != null ? coverUrl3.hashCode() : 0);
        result = 31 * result + (publisher != null ? publisher.hashCode() : 0);
        result = 31 * result + (bookIds != null ? bookIds.hashCode() : 0);
        result = 31 * result + (books != null ? books.hashCode() : 0);
        result = 31 * result + addBookCount;
        result = 31 * result + (bookCounts != null ? bookCounts.hashCode() : 0);
        result = 31 * result + pages;
        result = 31 * result + year;
        return result;
    }

    @Override
    public String toString() {
        return "Series{" +
                "type=" + seriesType +
                ", bookIdStr='" + bookIds + '\'' +
                ", bookListSize=" + (books != null ? books.size() : 0) +
                ", addBookCount=" + addBookCount +
                '}';
    }

    /**
     * Free status is read from secondary status 16.
     */
    public boolean isFreeSeries() {
        return secondaryStatus == 16;
    }

    /** A series held for a secondary (local) portal, status 16: its web items are only appended. */
    public boolean isLocalPortal() {
        return secondaryStatus == 16;
    }
}
