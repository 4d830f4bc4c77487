/*
 * Reads and writes the member's shelf in the book_shelf table, whose rows are keyed by member_id,
 * item id and a type (1 book, 2 series), and turns them into ItemState entries. Other entries,
 * such as default books, come from BookGroupHelper rather than the table. loadShelfData is the
 * main read path: it fetches the purchased book id list once and passes it to the book, series and
 * default-book queries, which build Book2 and Series objects through ContentDao. For each series
 * it derives a reading status and percentage from its books' read statuses via calcProgress. Most
 * reads return nothing unless BaseApplication has a current member.
 */
package app.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.bravano.vvportal.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.access.AccessManager;
import app.data.Book2;
import app.data.ItemState;
import app.data.Series;
import app.data.ShelfEntry;
import app.db.DbConnection;
import app.db.DbManager;
import app.db.SecondaryDbConnection;
import app.material.BookGroupHelper;
import app.util.CollectionUtils;

public class BookShelfDao {

    private static volatile BookShelfDao instance;

    private BookShelfDao() {}

    /**
     * Lazy singleton with double-checked locking; the volatile field keeps other threads from
     * seeing a half-built instance.
     */
    public static BookShelfDao getInstance() {
        if (instance == null) {
            synchronized (BookShelfDao.class) {
                if (instance == null) {
                    instance = new BookShelfDao();
                }
            }
        }
        return instance;
    }

    /**
     * Despite the name, deletes every book_shelf row of the member and returns how many rows were
     * removed.
     */
    public int countByMember(DbConnection dbc, int memberId) {
        return dbc.delete("book_shelf", "member_id =?",
               new String[]{String.valueOf(memberId)});
    }

    /**
     * Deletes the member's shelf row for one item of the given type and returns the number of
     * deleted rows, which is 0 when the item was not shelved.
     */
    public int countByMemberAndType(DbConnection dbc, int memberId, int bookId, int type) {
        return dbc.delete(
               "book_shelf",
               "member_id =? AND id =? AND type =?",
               new String[]{String.valueOf(memberId), String.valueOf(bookId), String.valueOf(type)});
    }

    /**
     * Returns null when BookGroupHelper has no entries of type 1, otherwise the first entry in the
     * order it gives.
     */
    public ShelfEntry getFirstEntry() {
        List<ShelfEntry> entries = BookGroupHelper.getShelfEntries(1);
        return CollectionUtils.isNotEmpty(entries) ? entries.get(0) : null;
    }

    /**
     * The first list holds all single books before all series, each group newest first by
     * add_time, so the two groups are not sorted together; the second list holds the type 5
     * default books.
     */
    public androidx.core.util.Pair<ArrayList<ItemState>, ArrayList<Book2>> loadShelfData(
            DbConnection dbc, SecondaryDbConnection seconDb, int memberId) {
        ArrayList<ItemState> result = new ArrayList<>();
        // The purchased id list is read once and shared by the three queries below, so each built
        // item can be checked against it.
        ArrayList<String> bookIdList = PurchaseDao.getInstance().getBookIdList(dbc);
        ArrayList<ItemState> bookItems = queryBookShelfBooks(dbc, seconDb, bookIdList);
        ArrayList<ItemState> seriesItems = querySeriesShelf(dbc, seconDb, bookIdList, memberId);

        if (!bookItems.isEmpty()) result.addAll(bookItems);
        if (!seriesItems.isEmpty()) result.addAll(seriesItems);

        ArrayList<Book2> defaultBooks = queryDefaultBooks(dbc, seconDb, bookIdList);
        return new androidx.core.util.Pair<>(result, defaultBooks);
    }

    private ArrayList<Book2> queryDefaultBooks(
            DbConnection dbc, SecondaryDbConnection seconDb, ArrayList<String> bookIdList) {
        return queryBooksOfType(dbc, seconDb, bookIdList, 5);
    }

    /**
     * Runs one lookup in the book table per shelf entry of the given type and keeps the entries'
     * order. An entry with no matching book row adds nothing. With no logged-in member the list is
     * empty.
     */
    public ArrayList<Book2> queryBooksOfType(
            DbConnection dbc, SecondaryDbConnection seconDb, ArrayList<String> purchasedIds,
            int type) {
        ArrayList<Book2> result = new ArrayList<>();
        if (BaseApplication.instance.getMember() == null) return result;

        List<ShelfEntry> entries = BookGroupHelper.getShelfEntries(type);

        for (ShelfEntry entry : entries) {
            Cursor cursor = dbc.rawQuery(
                    "SELECT * FROM book WHERE book_id =?",
                    new String[]{String.valueOf(entry.getBookId())});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result.add(ContentDao.getInstance().bookFromCursor(dbc, seconDb, cursor, false,
                            purchasedIds, true, true));
                }
            }
            // Closed inside the loop, so each entry's cursor is released before the next query.
            dbc.closeCursor(cursor);
        }
        return result;
    }

    /**
     * Joins book_shelf to book for the current member's type 1 rows, newest add_time first, and
     * wraps each book in an ItemState with its add time and order number.
     */
    public ArrayList<ItemState> queryBookShelfBooks(
            DbConnection dbc, SecondaryDbConnection seconDb, ArrayList<String> bookIdList) {
        ArrayList<ItemState> itemList = new ArrayList<>();

        if (BaseApplication.instance.getMember() != null) {
            Cursor cursor = dbc.rawQuery(
                    "SELECT bs.add_time,bs.order_no,b.* FROM book_shelf AS bs INNER JOIN book AS b ON bs.id = b.book_id" +
                            " WHERE bs.member_id =? AND bs.type =? ORDER BY bs.add_time DESC ",
                    new String[]{String.valueOf(BaseApplication.instance.getMember().id),
                            String.valueOf(1)});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // add_time and order_no are read from the joined row before bookFromCursor is
                    // given the same cursor position.
                    long addTime = cursor.getLong(cursor.getColumnIndex("add_time"));
                    int orderNo = cursor.getInt(cursor.getColumnIndex("order_no"));
                    Book2 book = ContentDao.getInstance().bookFromCursor(dbc, seconDb, cursor, false,
                            bookIdList, true, true);
                    book.group = BookGroupHelper.buildGroup(book);

                    ItemState itemState = new ItemState(1,
                            addTime, orderNo, book, false);
                    itemList.add(itemState);
                }
            }
            dbc.closeCursor(cursor);
        }
        return itemList;
    }

    /**
     * Same shape as the book query, but it joins to series with type 2 and filters by the memberId
     * argument; only the current member's presence is checked. Each series gets its added-book
     * count, an id-to-position map of its books, and a derived status and progress.
     */
    public ArrayList<ItemState> querySeriesShelf(
            DbConnection dbc, SecondaryDbConnection seconDb,
            ArrayList<String> bookIdList, int memberId) {

        ArrayList<ItemState> itemList = new ArrayList<>();

        if (BaseApplication.instance.getMember() != null) {
            Cursor cursor = dbc.rawQuery(
                    "SELECT bs.add_time,bs.order_no,bs.item_add_book_count,bs.id AS bs_id,s.* FROM book_shelf AS bs "
                            + "INNER JOIN series AS s ON bs.id = s.series_id"
                            + " WHERE bs.member_id =? AND bs.type =? ORDER BY bs.add_time DESC ",
                    new String[]{String.valueOf(memberId),
                            String.valueOf(2)});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long addTime = cursor.getLong(cursor.getColumnIndex("add_time"));
                    int orderNo = cursor.getInt(cursor.getColumnIndex("order_no"));
                    int itemAddBookCount = cursor.getInt(cursor.getColumnIndex("item_add_book_count"));

                    Series series = ContentDao.getInstance().seriesFromCursor(dbc, seconDb, cursor, true,
                            false, bookIdList, true, -1);
                    series.addBookCount = itemAddBookCount;
                    // bookCounts maps each book id to its index in series.books.
                    series.bookCounts = buildIdIndexMap(series);

                    // Must run after seriesFromCursor has filled series.books, since the progress
                    // is counted from that list's read statuses.
                    applySeriesProgress(series);

                    ItemState itemState = new ItemState(2,
                            addTime, orderNo, series, false);
                    itemList.add(itemState);
                }
            }
            dbc.closeCursor(cursor);
        }
        return itemList;
    }

    /**
     * Maps each book id to its position in series.books. A null or empty list gives an empty map,
     * and a repeated id keeps its last index. Example: ids 7, 9, 7 map to {7=2, 9=1}.
     */
    HashMap<Integer, Integer> buildIdIndexMap(Series series) {
        HashMap<Integer, Integer> map = new HashMap<>();
        if (series.books == null || series.books.isEmpty()) return map;

        int n = series.books.size();
        for (int i = 0; i < n; i++) {
            Book2 book = series.books.get(i);
            map.put(book.id, i);
        }
        return map;
    }

    /**
     * Passing -1 as the old status makes resolveStatus return the freshly computed status, so a
     * shelf load ignores any earlier state.
     */
    private void applySeriesProgress(Series series) {
        int[] result = calcProgress(series, -1);
        int status = result[0];
        int progress = result[1];

        series.status = status;
        series.progress = progress;
    }

    /**
     * Returns {status, progress} and counts books whose readStatus is 3, 4, 0 or 1; other values
     * count only toward the total. All finished gives {3, 100} and none started gives {0, 0}.
     * Otherwise status is 1 if any book is at 1, else it is resolved from 4 when any book is at 4,
     * else from 2. A null series gives {0, 0}.
     */
    public int[] calcProgress(Series series, int oldStatus) {
        if (series == null) return new int[]{0, 0};

        ArrayList<Book2> books = series.books;
        // An empty book list makes total 0, which equals finishedCount, so it reports {3, 100} and
        // never reaches the division below.
        int total = books.size();

        int finishedCount = 0;
        int midCount = 0;
        int notStartCount = 0;
        int readingCount = 0;

        for (Book2 book : books) {
            if (book.readStatus == 3)
                finishedCount++;
            else if (book.readStatus == 4)
                midCount++;
            else if (book.readStatus == 0)
                notStartCount++;
            else if (book.readStatus == 1)
                readingCount++;
        }

        int status;
        int progress;
        if (finishedCount == total) {
            status = 3;
            progress = 100;
        } else if (notStartCount == total) {
            status = 0;
            progress = 0;
        } else {
            // The floating-point factor avoids integer division. Example: 2 finished of 5 gives
            // 2*1.0/5*100 = 40; 1 of 3 gives 33.33, truncated to 33.
            progress = (int) (finishedCount * 1.0 / total * 100);
            // A started series with nothing finished would truncate to 0, which reads as not
            // started, so it shows 1 instead. Example: 0 of 4 finished with one reading gives 0,
            // raised to 1.
            progress = progress == 0 ? 1 : progress;

            if (readingCount != 0) {
                status = 1;
            } else {
                if (midCount != 0) {
                    status = resolveStatus(series, oldStatus, 4);
                } else {
                    status = resolveStatus(series, oldStatus, 2);
                }
            }
        }

        return new int[]{status, progress};
    }

    private boolean isAccessible(Series series) {
        return AccessManager.getInstance().isAccessible(series);
    }

    // The old status wins only when it is set, not 0 or 2, and the series is accessible
    private int resolveStatus(Series series, int oldStatus, int status) {
        // Because of short-circuit evaluation, AccessManager is asked only when oldStatus is
        // neither 2 nor 0.
        return (oldStatus == 2
                || oldStatus == 0
                || !isAccessible(series) || oldStatus == -1)
                ? status : oldStatus;
    }

    /** How many shelf rows the member has for this item (type 1 book, 2 series). */
    public int countItem(DbConnection dbc, int id, int type, int memberId) {
        // Only the id column is selected, since only the row count is used; a null cursor counts
        // as 0.
        Cursor cursor = dbc.query("book_shelf", new String[]{"id"}, "member_id =? AND id =? AND type =?",
                new String[]{String.valueOf(memberId), String.valueOf(id), String.valueOf(type)}, null, null, null);
        int count = cursor != null ? cursor.getCount() : 0;
        dbc.closeCursor(cursor);
        return count;
    }

    /** Shelves the item for the member, added now; returns the row id, -1 on failure. */
    public long addItem(DbConnection dbc, int memberId, int id, int type) {
        ContentValues cv = new ContentValues();
        cv.put("member_id", memberId);
        cv.put("id", id);
        cv.put("type", type);
        // add_time is stored in seconds, and the shelf queries sort by it newest first. No
        // existence check is made here; countItem gives the current row count.
        cv.put("add_time", System.currentTimeMillis() / 1000L);
        return dbc.insert("book_shelf", "id", cv);
    }

    /**
     * Brings the stored book list of a series to bookIds (and the shelf badge to the number of
     * added books); true when an added book has no row yet, so the series detail must be loaded.
     */
    public boolean checkSeriesBooks(DbConnection dbc, int seriesId, String bookIds, boolean isDetail) {
        Cursor cursor = dbc.query("series", new String[]{"series_book_id"}, "series_id =?",
                new String[]{String.valueOf(seriesId)}, null, null, null);
        // With no series row, or a null cursor, ContentDao receives an empty stored list and does
        // the comparison and update itself.
        String storedIds = cursor != null && cursor.moveToNext() ? cursor.getString(0) : "";
        dbc.closeCursor(cursor);
        return ContentDao.getInstance().updateSeriesBookIds(dbc, seriesId, bookIds, storedIds, isDetail);
    }

    /** 1 when the current member has the series on the shelf, else 0. */
    public int getShelfInfo(Series series) {
        if (BaseApplication.instance.getMember() == null) {
            return 0;
        }
        // The connection is opened here and closed in finally, so it is released even when the
        // count throws.
        DbConnection dbc = DbManager.getInstance().openConnection();
        try {
            return countItem(dbc, series.id, 2, BaseApplication.instance.getMember().id) > 0 ? 1 : 0;
        } finally {
            DbManager.getInstance().closeConnection();
        }
    }
}
