/*
 * Exercises ContentDao, PurchaseDao and BookShelfDao over both the bookshelf connection and the
 * secondary connection. Every test signs in MEMBER, opens the two connections, and afterwards
 * closes them in reverse order. The book and series helpers build fixtures that differ only in id,
 * listed book ids and update time. Each test then checks one area: newer-only saves, the buy state
 * of period goods, shelf loading with progress, and round trips of channels, messages and
 * announcements.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pair;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.record.RecordDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.buy.BuyRecordItem;
import app.data.Announcement;
import app.data.Book;
import app.data.Book2;
import app.data.Channel;
import app.data.DownloadTask;
import app.data.ItemRecord;
import app.data.ItemState;
import app.data.Series;
import app.db.DbConnection;
import app.db.DbManager;
import app.db.DbTransactionManager;
import app.db.SecondaryDbConnection;
import app.material.MaterialEntry;
import util.AppConfig;

/** ContentDao, PurchaseDao and BookShelfDao on a real bookshelf.db, as the parsers and the shelf call them. */
@RunWith(RobolectricTestRunner.class)
public class ContentDaoTest {
    /**
     * Matches the id given to the signed-in user in open, so member-scoped queries see the rows
     * written here.
     */
    private static final int MEMBER = 8;
    private DbConnection db;
    private SecondaryDbConnection sdb;
    /**
     * ContentDao is used through its shared instance.
     */
    private final ContentDao dao = ContentDao.getInstance();

    @Before
    public void open() {
        BaseApplication.instance.setUser(new Announcement(MEMBER, 1, 0, 0, 0, null, null, null, null, null, null, null, 0, 0, 0, 0, null, 0, 0, 0, null, 0));
        db = DbManager.getInstance().openDatabase();
        sdb = DbTransactionManager.getInstance().openDatabase();
    }

    @After
    public void close() {
        DbTransactionManager.getInstance().closeDatabase();
        DbManager.getInstance().closeDatabase();
    }

    /**
     * Builds a book named "book" plus its id. updateTime is the only other value that varies, and
     * it is what the newer-only save rule compares.
     */
    private static Book2 book(int id, long updateTime) {
        return new Book2(id, "i" + id, 1, "c", "book" + id, "a", "r", 0, "cover", 1, 2, "intro", 10, 1, 0, 0, updateTime,
                0L, 0L, 0, 0, 1, 0f, 0, new ArrayList<>(), false, "s", "si", null, 0, 0, 0, 0, 0, 0L, 0, 0);
    }

    /**
     * bookIds is a comma-separated list of book ids, in the order the stored series lists its
     * books.
     */
    private static Series series(int id, String bookIds, long updateTime) {
        return new Series(id, "s" + id, 1, "c", "series" + id, 1, "cover", "thumb", 1, 3, 4, "url", "cc", bookIds,
                new ArrayList<>(), 0, null, 0, 0, updateTime, "intro", 0, new ArrayList<>(), new ArrayList<>(), false,
                "short", 1, 0, 0, null);
    }

    /**
     * Reduces books to their ids so their order can be compared with a list literal.
     */
    private static List<Integer> ids(List<Book2> books) {
        List<Integer> ids = new ArrayList<>();
        for (Book2 b : books) ids.add(b.id);
        return ids;
    }

    @Test
    public void booksAndSeriesAreStoredNewerOnly() {
        dao.saveBook(db, sdb, book(5, 100));
        Book2 older = book(5, 90);
        older.name = "old";
        // Update time 90 is older than the stored 100, so the save is ignored and the name stays
        // "book5".
        dao.saveBook(db, sdb, older);
        assertEquals("book5", dao.queryBook(db, sdb, 5).name);

        dao.saveBook(db, sdb, book(6, 100));
        // Both listed books are already stored, so saveSeries returns false.
        assertFalse(dao.saveSeries(db, series(2, "6,5", 10), false));
        Series stored = dao.querySeriesById(db, sdb, 2, false, false, null, false, -1);
        // The books come back in the listed order, 6 then 5, not sorted by id.
        assertEquals(Arrays.asList(6, 5), ids(stored.books));
        // A stored series whose new book list names a book with no row asks for its detail.
        assertTrue(dao.saveSeries(db, series(2, "6,5,7", 11), false));
        assertEquals(Arrays.asList("6", "5", "7"), dao.querySeriesBookIds(db, "2").first);
    }

    @Test
    public void periodGoodsCarryTheMembersValidBuys() {
        // Buy times are compared in seconds.
        long now = System.currentTimeMillis() / 1000L;
        Book goods = new Book(31, 5, 1, 1, 30, 0L, 0L, 1, 0L, 0L, 0, 9.9, 12, 1, true, 1, 0, "", 0, 0, 0, 0, 0, 1L,
                0, 0, 0L, 0L, 0, 0, 0, 0L, 0L, null, -1L, -1L, -1L, 0, 0, 0, 0, 0);
        // A buy that started ten seconds ago and runs until now + 1000.
        goods.buyRecords = Collections.singletonList(new BuyRecordItem(now - 10, now - 10, now + 1000, 1, "", true,
                0, 2, 0, 0, 0, -1L, -1, -1, 9.9, 1, 0, 1));
        Book2 book = book(5, 1);
        book.type = 10; // a course, in goods of item type 1
        book.files.add(goods);
        // The goods are stored before the book itself.
        PurchaseDao.getInstance().updatePeriodGoodsList(db, book.files, book);
        dao.saveBook(db, sdb, book);

        Book stored = PurchaseDao.getInstance().queryPeriodGoodsList(db, 5, 1).get(0);
        // The stored goods take status 2 and now + 1000 as their period from the buy record.
        assertEquals(2, stored.buyStatus);
        assertEquals(now + 1000, stored.buyPeriod);
        // A valid buy of the member's goods marks the book as bought.
        assertTrue(dao.queryBook(db, sdb, 5, false, new ArrayList<>(), true, false).bought);
        // An expired buy leaves the book unbought.
        goods.buyRecords = Collections.singletonList(new BuyRecordItem(now - 100, now - 100, now - 50, 1, "", false,
                0, 2, 0, 0, 0, -1L, -1, -1, 9.9, 1, 0, 1));
        // Saving the goods again with the expired record replaces the stored buy state.
        PurchaseDao.getInstance().updatePeriodGoodsList(db, book.files, book);
        assertFalse(dao.queryBook(db, sdb, 5, false, new ArrayList<>(), true, false).bought);
    }

    @Test
    public void shelfListsBooksThenSeriesWithProgress() {
        dao.saveBook(db, sdb, book(5, 1));
        dao.saveBook(db, sdb, book(6, 1));
        dao.saveSeries(db, series(2, "5,6", 1), false);
        RecordDatabase.getInstance(BaseApplication.instance).materialEntryDao().insertRecords(Collections.singletonList(
                new MaterialEntry(MEMBER, 5, 1, 1, 0, 0, 0, 0, 4, 10, 1, 100L)));
        // The first shelving returns a row id, and a second one for the same item returns -1.
        assertNotEquals(-1L, dao.addToShelf(db, MEMBER, 5, 1));
        assertEquals(-1L, dao.addToShelf(db, MEMBER, 5, 1));
        dao.addToShelf(db, MEMBER, 2, 2);
        // An item added with 5 as the last argument shows up in the second part of the shelf data,
        // not among the item states.
        dao.addToShelf(db, MEMBER, 6, 5);

        Pair<ArrayList<ItemState>, ArrayList<Book2>> shelf = BookShelfDao.getInstance().loadShelfData(db, sdb, MEMBER);
        // Book 5 and series 2 form the shelf's item states, in that order.
        assertEquals(2, shelf.first.size());
        Book2 shelved = (Book2) shelf.first.get(0).target;
        assertEquals(5, shelved.id);
        // The progress comes from the material entry recorded for member 8 and book 5.
        assertEquals(50.0, shelved.progress, 0);
        // The series' books are resolved from its stored id list "5,6".
        assertEquals(Arrays.asList(5, 6), ids(((Series) shelf.first.get(1).target).books));
        assertEquals(Collections.singletonList(6), ids(shelf.second));

        // One row is removed, after which the shelf holds only the series.
        assertEquals(1, dao.removeFromShelf(db, MEMBER, 5, 1));
        assertEquals(1, BookShelfDao.getInstance().loadShelfData(db, sdb, MEMBER).first.size());
    }

    @Test
    public void channelsMessagesAndServicesComeBackAsStored() {
        dao.saveBook(db, sdb, book(5, 1));
        Series s = series(2, "5", 1);
        s.books.add(book(5, 1));
        Channel channel = new Channel(40, 1, "c", "app", 5, "news", 1, 1, 3, "2", "ident", 0, 0, 0, 0, 0, 0, 0, "second",
                0, 0, 0, new ArrayList<>(Collections.singletonList(s)), new ArrayList<>(), 0, 0, 0, 0, 0, "logo",
                new ArrayList<>(), new ArrayList<>(), AppConfig.APP_ID, 3, new ArrayList<>(Arrays.asList("c1", "c2")), null,
                0, 0, "bg", "logo", 0, 0, 0, 0, new ArrayList<>(Collections.singletonList("v1")));
        // The channels are stored under 3, the same value that queryChannels reads with.
        dao.replaceChannels(db, sdb, Collections.singletonList(channel), 3, AppConfig.APP_ID, 0);
        ArrayList<Channel> channels = dao.queryChannels(db, sdb, 3);
        assertEquals(1, channels.size());
        assertEquals("news", channels.get(0).channelName);
        assertEquals(Arrays.asList("c1", "c2"), channels.get(0).names);
        // The single stored tag comes back followed by an empty string.
        assertEquals(Arrays.asList("v1", ""), channels.get(0).tags);
        // The channel's series carries its books, resolved from the stored book rows.
        assertEquals(Collections.singletonList(5), ids(channels.get(0).seriesList.get(0).books));

        dao.saveMessages(db, new ArrayList<>(Collections.singletonList(
                new DownloadTask(7, "hello", "title", 100L, 1, "5", "", null, 1, MEMBER, 1, null))), MEMBER);
        // The new message counts as unread.
        assertEquals(1, dao.countUnreadMessages(db, MEMBER));
        DownloadTask message = dao.queryMessages(db, sdb, MEMBER, 1).get(0);
        assertEquals("hello", message.url);
        // The message's "5" is resolved to the stored book.
        assertEquals(5, message.book.id);
        dao.markMessageRead(db, 7, MEMBER);
        assertEquals(0, dao.countUnreadMessages(db, MEMBER));

        dao.saveAnnouncements(db, new ArrayList<>(Collections.singletonList(
                new ItemRecord(9, MEMBER, "notice", 5L, "text", "u", -1, 3))), MEMBER);
        ArrayList<ArrayList<ItemRecord>> services = dao.queryAnnouncements(db, MEMBER);
        assertEquals("notice", services.get(0).get(0).title);
        // queryAnnouncements returns groups: the record lands in the first group and the second
        // group is empty.
        assertTrue(services.get(1).isEmpty());
    }
}
