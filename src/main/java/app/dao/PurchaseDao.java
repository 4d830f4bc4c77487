/*
 * Stores and reads purchase data in the local database: period-goods rows (table "period_goods"),
 * the current member's buy records ("buy_record") and payment orders ("alipay"), all through one
 * lazily created instance. Writes build a ContentValues with putPeriodGoodsValues or
 * putBuyRecordValues and then insert, update, or delete-then-insert. Reading a period-goods row
 * also loads the current member's buy records for it and calls PayHelper.updatePayFlags, so the
 * reads chain into further queries. Many methods read BaseApplication.instance.getMember().id
 * directly, so callers must ensure a member is set before calling them. The only methods that
 * return early when there is no member are loadPeriodGoodsRecords and queryBuyRecords.
 */
package app.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.bravano.vvportal.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.buy.BuyRecordItem;
import app.data.AlipayOrder;
import app.data.Book;
import app.data.Book2;
import app.data.BookInfo2;
import app.data.BuyItemRecord;
import app.data.Series;
import app.db.DbConnection;
import app.db.SecondaryDbConnection;
import util.ItemTypes;
import pay.PayHelper;
import app.loader.ContentService;
import app.util.CollectionUtils;

/**
 * Holds no per-call state besides the singleton, so every method works only on the DbConnection
 * and values passed in plus the global member and app config.
 */
public class PurchaseDao {
    /**
     * volatile makes a fully constructed instance visible to other threads once getInstance
     * publishes it.
     */
    private static volatile PurchaseDao instance;

    private PurchaseDao() {
    }

    /**
     * Uses double-checked locking. The outer check skips the lock once the instance exists. The
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static PurchaseDao getInstance() {
        if (instance == null)
            synchronized (PurchaseDao.class) {
                if (instance == null)
                    instance = new PurchaseDao();
            }
        return instance;
    }

    /**
     * A period-goods row is identified by the triple (period goods id, item id, item type), the
     * same key savePeriodGoods uses for its update. A null cursor is treated as "no row".
     */
    private boolean hasPeriodGoods(DbConnection db, int periodGoodsId, int periodGoodsItemId, int periodGoodsItemType) {
        Cursor cursor = db.query("period_goods", new String[]{"period_goods_id"}, "period_goods_id =? AND period_goods_item_id =? AND period_goods_item_type =?", new String[]{String.valueOf(periodGoodsId), String.valueOf(periodGoodsItemId), String.valueOf(periodGoodsItemType)}, null, null, null);

        boolean result = cursor != null && cursor.getCount() != 0;

        // The cursor is closed before returning on both paths. The result was already copied into
        // a local, so closing cannot change it.
        db.closeCursor(cursor);
        return result;
    }

    /**
     * Clears values first because callers such as updatePeriodGoodsList reuse one ContentValues
     * for several rows, and a stale column would otherwise be written into the next row. The nine
     * fields written first are always written. Every later field is written only when it differs
     * from its -1 sentinel, or from empty for memo. On update, an omitted column keeps its stored
     * value; on insert, it gets the column default.
     */
    private void putPeriodGoodsValues(ContentValues values, Book periodGoods) {
        values.clear();
        values.put("period_goods_id", periodGoods.periodGoodsId);
        values.put("period_goods_item_id", periodGoods.itemId);
        values.put("period_goods_item_type", periodGoods.itemType);
        values.put("period_goods_status", periodGoods.status);
        values.put("period_goods_start", periodGoods.start);
        values.put("period_goods_end", periodGoods.end);
        values.put("period_goods_is_active", periodGoods.isActive);
        values.put("period_goods_enable", periodGoods.enable);
        values.put("period_goods_days", periodGoods.days);

        // Example: curPrice -1.0 leaves period_goods_cur_price unchanged on update, while 12.5
        // overwrites it. The same rule applies to each guarded field below.
        if (periodGoods.curPrice != -1D)
            values.put("period_goods_cur_price", periodGoods.curPrice);
        if (periodGoods.oriPrice != -1D)
            values.put("period_goods_ori_price", periodGoods.oriPrice);
        if (periodGoods.discountStart != -1L)
            values.put("period_goods_discount_start", periodGoods.discountStart);
        if (periodGoods.discountEnd != -1L)
            values.put("period_goods_discount_end", periodGoods.discountEnd);
        if (periodGoods.discountPrice != -1D)
            values.put("period_goods_discount_price", periodGoods.discountPrice);
        if (periodGoods.charge != -1)
            values.put("period_goods_charge", periodGoods.charge);
        if (periodGoods.discountStatus != -1)
            values.put("period_goods_discount_status", periodGoods.discountStatus);
        // A null or empty memo is skipped, so an existing memo cannot be cleared to empty through
        // this method.
        if (!TextUtils.isEmpty(periodGoods.memo))
            values.put("period_goods_item_memo", periodGoods.memo);
        if (periodGoods.source != -1)
            values.put("period_goods_item_source", periodGoods.source);
        if (periodGoods.trial != -1)
            values.put("period_goods_item_trial", periodGoods.trial);
        if (periodGoods.saleChannel != -1)
            values.put("period_goods_sale_channel", periodGoods.saleChannel);
        if (periodGoods.salePartStatus != -1)
            values.put("period_sale_part_status", periodGoods.salePartStatus);
        if (periodGoods.saleWholeStatus != -1)
            values.put("period_sale_whole_status", periodGoods.saleWholeStatus);
        if (periodGoods.updateTime != -1L)
            values.put("period_update_time", periodGoods.updateTime);
        if (periodGoods.partStatus != -1)
            values.put("period_goods_part_status", periodGoods.partStatus);
        if (periodGoods.partDays != -1)
            values.put("period_goods_part_days", periodGoods.partDays);
        if (periodGoods.partStart != -1L)
            values.put("period_goods_part_start", periodGoods.partStart);
        if (periodGoods.partEnd != -1L)
            values.put("period_goods_part_end", periodGoods.partEnd);
        if (periodGoods.partPrice != -1D)
            values.put("period_goods_part_price", periodGoods.partPrice);
        if (periodGoods.partDiscountStatus != -1)
            values.put("period_goods_part_discount_status", periodGoods.partDiscountStatus);
        if (periodGoods.partDiscountStart != -1L)
            values.put("period_goods_part_discount_start", periodGoods.partDiscountStart);
        if (periodGoods.partDiscountEnd != -1L)
            values.put("period_goods_part_discount_end", periodGoods.partDiscountEnd);
        if (periodGoods.partDiscountPrice != -1D)
            values.put("period_goods_part_discount_price", periodGoods.partDiscountPrice);
        if (periodGoods.teamBuyStatus != -1)
            values.put("pg_team_buy_status", periodGoods.teamBuyStatus);
        if (periodGoods.teamBuyPrice != -1D)
            values.put("pg_team_buy_price", periodGoods.teamBuyPrice);
        if (periodGoods.teamBuyTimes != -1)
            values.put("pg_team_buy_times", periodGoods.teamBuyTimes);
        if (periodGoods.teamBuyTotal != -1)
            values.put("pg_team_buy_total", periodGoods.teamBuyTotal);
        if (periodGoods.discountRate != -1D)
            values.put("pg_discount_rate", periodGoods.discountRate);
    }

    /**
     * Acts as an upsert keyed on the same triple as hasPeriodGoods. The values are filled before
     * the existence check so both branches write the same columns. Because putPeriodGoodsValues
     * always writes period_goods_enable, this also re-enables rows that updatePeriodGoodsList has
     * just disabled, when the book has enable set.
     */
    public void savePeriodGoods(DbConnection db, ContentValues values, Book book) {
        putPeriodGoodsValues(values, book);
        if (hasPeriodGoods(db, book.periodGoodsId, book.itemId, book.itemType))
            db.update("period_goods", values, "period_goods_id =? AND period_goods_item_id =? AND period_goods_item_type =?", new String[]{String.valueOf(book.periodGoodsId), String.valueOf(book.itemId), String.valueOf(book.itemType)});
        else
            db.insert("period_goods", "period_goods_id", values);
    }

    /**
     * Replaces an order by deleting any row with the same key (id, type, period goods id, member,
     * order number) and then inserting a fresh one. Repeated saves therefore leave one row per
     * key. An order without period goods is keyed with period goods id 0. updateAlipayStatus and
     * deleteAlipayByOrder use the same rule, so their WHERE clauses match rows written here.
     */
    public void saveAlipayOrder(DbConnection db, AlipayOrder alipayOrder) {
        int alipayId = alipayOrder.id;
        int alipayType = alipayOrder.type;
        Book book = alipayOrder.periodGoods;
        int periodGoodsId = (book == null) ? 0 : book.periodGoodsId;
        int memberId = alipayOrder.memberId;
        String orderNo = alipayOrder.orderNo;

        db.delete("alipay", "id =? AND type =? AND pay_order_period_goods_id =? AND member_id =? AND order_no =?",
                new String[]{String.valueOf(alipayId), String.valueOf(alipayType), String.valueOf(periodGoodsId), String.valueOf(memberId), orderNo});

        // A new ContentValues is built here rather than one passed in, so nothing left over from
        // another table's write can leak into the row.
        ContentValues values = new ContentValues();
        values.put("id", alipayOrder.id);
        values.put("identifier", alipayOrder.identifier);
        values.put("type", alipayOrder.type);
        values.put("company_id", alipayOrder.companyId);
        values.put("company_identifier", alipayOrder.companyIdentifier);
        values.put("member_id", alipayOrder.memberId);
        values.put("pay_status", alipayOrder.payStatus);
        values.put("order_no", alipayOrder.orderNo);
        values.put("time", alipayOrder.time);
        values.put("name", alipayOrder.name);
        values.put("price", alipayOrder.price);
        values.put("pay_method", alipayOrder.payMethod);
        values.put("pay_order_period_goods_id", periodGoodsId);
        db.insert("alipay", "id", values);
    }

    /**
     * Clears values first for the same reuse reason as putPeriodGoodsValues. Only buyAppId and
     * itemBuyPrice are dropped when -1, and categoryName when null or empty. Every other argument,
     * including -1 values such as an org id of -1, is written as given.
     */
    private void putBuyRecordValues(ContentValues values, int id, String identifier, int companyId, String companyIdentifier, int buyCompanyId, int type, int memberId, int goodsType, long time, long startTime, long expirationTime, String name, double price, String author, String cover, String categoryName, int buyRecordPeriodGoodsId, int buyAppId, String buyLessonId, int partWholeStatus, double itemBuyPrice, int buyTeamBuyStatus, int buyTeamStatus, double buyTeamBuyPrice, int buyTeamBuyTimes, int buyTeamBuyTotal, long buyTeamBuyEnd, int buyTeamBuyId, int buyTeamBuyCnt, int buyIsActive, int buyOrgId, int buyOrgType) {
        values.clear();
        values.put("buy_team_buy_status", buyTeamBuyStatus);
        values.put("buy_team_status", buyTeamStatus);
        values.put("buy_team_buy_price", buyTeamBuyPrice);
        values.put("buy_team_buy_times", buyTeamBuyTimes);
        values.put("buy_team_buy_total", buyTeamBuyTotal);
        values.put("buy_team_buy_end", buyTeamBuyEnd);
        values.put("buy_team_buy_id", buyTeamBuyId);
        values.put("buy_team_buy_cnt", buyTeamBuyCnt);

        if (buyAppId != -1)
            values.put("buy_app_id", buyAppId);
        values.put("buy_lesson_id", buyLessonId);
        values.put("part_whole_status", partWholeStatus);
        if (itemBuyPrice != -1D)
            values.put("item_buy_price", itemBuyPrice);
        values.put("id", id);
        values.put("identifier", identifier);
        values.put("company_id", companyId);
        values.put("company_identifier", companyIdentifier);
        values.put("buy_company_id", buyCompanyId);
        values.put("type", type);
        values.put("member_id", memberId);
        values.put("goods_type", goodsType);
        values.put("name", name);
        values.put("price", price);
        values.put("author", author);
        values.put("cover", cover);
        if (!TextUtils.isEmpty(categoryName))
            values.put("category_name", categoryName);
        values.put("time", time);
        values.put("start_time", startTime);
        values.put("expiration_time", expirationTime);
        values.put("buy_record_period_goods_id", buyRecordPeriodGoodsId);
        values.put("buy_is_active", buyIsActive);
        values.put("buy_org_id", buyOrgId);
        values.put("buy_org_type", buyOrgType);
    }

    /**
     * Attaches the current member's buy records for one period goods to the book. With no member,
     * it returns without touching buyStatus or buyRecords, so the book keeps whatever values it
     * had. Validity of each record is computed at read time by PayHelper.isValidAtNow, so the same
     * stored row can read as valid on one call and invalid on a later one.
     */
    public void loadPeriodGoodsRecords(DbConnection db, Book periodGoods) {
        if (BaseApplication.instance.getMember() == null)
            return;

        Cursor cursor = db.query("buy_record", null, "buy_record_period_goods_id =? AND member_id =?",
                new String[]{String.valueOf(periodGoods.periodGoodsId), String.valueOf(BaseApplication.instance.getMember().id)}, null, null, null);
        List<BuyRecordItem> records = new ArrayList<>();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                long time = cursor.getLong(cursor.getColumnIndex("time"));
                long startTime = cursor.getLong(cursor.getColumnIndex("start_time"));
                long expirationTime = cursor.getLong(cursor.getColumnIndex("expiration_time"));
                int partWholeStatus = cursor.getInt(cursor.getColumnIndex("part_whole_status"));
                String buyLessonId = cursor.getString(cursor.getColumnIndex("buy_lesson_id"));
                int buyTeamBuyStatus = cursor.getInt(cursor.getColumnIndex("buy_team_buy_status"));
                int buyTeamStatus = cursor.getInt(cursor.getColumnIndex("buy_team_status"));
                double buyTeamBuyPrice = cursor.getDouble(cursor.getColumnIndex("buy_team_buy_price"));
                int buyTeamBuyTimes = cursor.getInt(cursor.getColumnIndex("buy_team_buy_times"));
                int buyTeamBuyTotal = cursor.getInt(cursor.getColumnIndex("buy_team_buy_total"));
                long buyTeamBuyEnd = cursor.getLong(cursor.getColumnIndex("buy_team_buy_end"));
                int buyTeamBuyId = cursor.getInt(cursor.getColumnIndex("buy_team_buy_id"));
                int buyTeamBuyCnt = cursor.getInt(cursor.getColumnIndex("buy_team_buy_cnt"));
                double itemBuyPrice = cursor.getDouble(cursor.getColumnIndex("item_buy_price"));

                int buyAppId = cursor.getInt(cursor.getColumnIndex("buy_app_id"));

                int buyOrgId = cursor.getInt(cursor.getColumnIndex("buy_org_id"));
                int buyOrgType = cursor.getInt(cursor.getColumnIndex("buy_org_type"));

                boolean isValid = PayHelper.isValidAtNow(time, startTime, expirationTime, buyTeamBuyEnd, buyTeamStatus, buyTeamBuyStatus);

                BuyRecordItem item = new BuyRecordItem(time, startTime, expirationTime, partWholeStatus, buyLessonId, isValid, buyTeamBuyStatus, buyTeamStatus, buyTeamBuyPrice, buyTeamBuyTimes, buyTeamBuyTotal, buyTeamBuyEnd, buyTeamBuyId, buyTeamBuyCnt, itemBuyPrice, buyAppId, buyOrgId, buyOrgType);
                records.add(item);
            }
        }
        // buyStatus is 1 when no record was found (including a null cursor) and 2 when at least
        // one was. Example: two matching rows give buyStatus 2 and a two-item buyRecords list.
        // getPurchaseStatus returns the same 1/2 values.
        periodGoods.buyStatus = records.isEmpty() ? 1 : 2;
        periodGoods.buyRecords = records;

        db.closeCursor(cursor);
    }

    /**
     * Changes only pay_status. The row is matched on the same five-column key that saveAlipayOrder
     * writes, including period goods id 0 for an order without period goods. If no row matches,
     * nothing changes.
     */
    public void updateAlipayStatus(DbConnection db, AlipayOrder alipayOrder, int payStatus) {
        ContentValues values = new ContentValues();
        values.put("pay_status", payStatus);

        int alipayId = alipayOrder.id;
        int alipayType = alipayOrder.type;
        Book book = alipayOrder.periodGoods;
        int periodGoodsId = book == null ? 0 : book.periodGoodsId;
        int memberId = alipayOrder.memberId;
        String orderNo = alipayOrder.orderNo;
        db.update("alipay", values, "member_id =? AND id =? AND pay_order_period_goods_id =? AND type =? AND order_no =?",
                new String[]{String.valueOf(memberId), String.valueOf(alipayId), String.valueOf(periodGoodsId), String.valueOf(alipayType), orderNo});
    }

    /**
     * Returns the current member's buy records with buy_org_type 1 for the configured company,
     * newest first, or an empty list when there is no member.
     */
    public ArrayList<BuyItemRecord> queryBuyRecords(DbConnection db, SecondaryDbConnection secondaryDb) {
        ArrayList<BuyItemRecord> buyRecordList = new ArrayList<>();

        if (BaseApplication.instance.getMember() != null) {
            // The first SELECT keeps one row per (id, type) for types other than 20; the second
            // collapses all type-20 rows into one. SQLite fills the bare columns of a max(time)
            // aggregate from the row holding that maximum, so each group yields its latest
            // purchase. UNION then merges both parts, and ORDER BY time sorts the combined result.
            String sql = "SELECT *, max(time) FROM buy_record WHERE buy_org_type=? AND member_id=? AND buy_company_id=? AND type<>20 GROUP BY id,type UNION SELECT *, max(time) FROM buy_record WHERE buy_org_type=? AND member_id=? AND buy_company_id=? AND type=20 GROUP BY type ORDER BY time DESC";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(1), String.valueOf(BaseApplication.instance.getMember().id), String.valueOf(BaseApplication.instance.appConfig.companyId), String.valueOf(1), String.valueOf(BaseApplication.instance.getMember().id), String.valueOf(BaseApplication.instance.appConfig.companyId)});

            // Computed once before the loop and shared by every row, so the set of book ids from
            // valid series purchases is evaluated at a single moment for the whole list.
            ArrayList<String> bookIdList = getBookIdList(db);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    BuyItemRecord recordItem = readBuyRecord(db, secondaryDb, cursor, bookIdList);
                    // readBuyRecord returns null when no book info could be loaded for an item, so
                    // such rows are left out of the result instead of appearing with empty
                    // details.
                    if (recordItem != null)
                        buyRecordList.add(recordItem);
                }
            }
            db.closeCursor(cursor);
        }
        return buyRecordList;
    }

    /**
     * Collects the book ids of every series the member currently holds a valid type-2 purchase
     * for. Example: valid series 7 with books "3","5" and series 9 with "5","8" give "3,5,8" and
     * then the list ["3","5","8"]. Requires a current member, because queryValidBuyRecordIds reads
     * it without a check.
     */
    public ArrayList<String> getBookIdList(DbConnection db) {
        ArrayList<Integer> validIdList = queryValidBuyRecordIds(db, 2);
        String seriesBookIds = joinSeriesBookIds(db, validIdList);
        return splitToList(seriesBookIds);
    }

    /**
     * Queries the series table once per id and appends each non-empty book id not seen before, so
     * duplicates across series or repeated series ids are kept only once. The trailing comma is
     * removed at the end. An empty input list or no matching rows yields "".
     */
    private String joinSeriesBookIds(DbConnection db, ArrayList<Integer> seriesIdList) {
        StringBuilder sb = new StringBuilder();
        ArrayList<String> bookIdList = new ArrayList<>();

        for (Integer seriesId : seriesIdList) {
            Cursor cursor = db.query("series", new String[]{"series_book_id"}, "series_id =?", new String[]{String.valueOf(seriesId)}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String bookId = cursor.getString(cursor.getColumnIndex("series_book_id"));
                    if (!TextUtils.isEmpty(bookId) && !bookIdList.contains(bookId)) {
                        bookIdList.add(bookId);
                        sb.append(bookId).append(",");
                    }
                }
            }
            db.closeCursor(cursor);
        }
        if (sb.length() != 0) sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Returns ids of the member's buy records of the given type whose linked period goods make
     * them usable now, from three queries, one per period_goods_status value. Results are appended
     * in query order without de-duplication, so an id with several matching purchase rows appears
     * more than once. joinSeriesBookIds tolerates this because it skips repeated book ids.
     */
    private ArrayList<Integer> queryValidBuyRecordIds(DbConnection db, int type) {
        ArrayList<Integer> idList = new ArrayList<>();
        // Divided by 1000 because start_time and expiration_time are compared as seconds. Both
        // comparisons are strict, so a record whose expiration_time equals now is not counted.
        long now = System.currentTimeMillis() / 1000;
        String sql;
        Cursor cursor;

        // period goods status 2: started and not yet expired
        sql = "SELECT br.id FROM buy_record AS br INNER JOIN period_goods AS pg ON br.buy_record_period_goods_id = pg.period_goods_id WHERE br.member_id =? AND br.type =? AND pg.period_goods_status =? AND br.start_time <? AND br.expiration_time >?";
        cursor = db.rawQuery(sql, new String[]{String.valueOf(BaseApplication.instance.getMember().id), String.valueOf(type), String.valueOf(2), String.valueOf(now), String.valueOf(now)});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int bookId = cursor.getInt(cursor.getColumnIndex("id"));
                idList.add(bookId);
            }
        }
        db.closeCursor(cursor);

        // period goods status 1: not yet expired
        sql = "SELECT br.id FROM buy_record AS br INNER JOIN period_goods AS pg ON br.buy_record_period_goods_id = pg.period_goods_id WHERE br.member_id =? AND br.type =? AND pg.period_goods_status =? AND br.expiration_time >?";
        cursor = db.rawQuery(sql, new String[]{String.valueOf(BaseApplication.instance.getMember().id), String.valueOf(type), String.valueOf(1), String.valueOf(now)});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int bookId = cursor.getInt(cursor.getColumnIndex("id"));
                idList.add(bookId);
            }
        }
        db.closeCursor(cursor);

        // period goods status 0: no time limit
        sql = "SELECT br.id FROM buy_record AS br INNER JOIN period_goods AS pg ON br.buy_record_period_goods_id = pg.period_goods_id WHERE br.member_id =? AND br.type =? AND pg.period_goods_status =?";
        cursor = db.rawQuery(sql, new String[]{String.valueOf(BaseApplication.instance.getMember().id), String.valueOf(type), String.valueOf(0)});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int bookId = cursor.getInt(cursor.getColumnIndex("id"));
                idList.add(bookId);
            }
        }
        db.closeCursor(cursor);

        return idList;
    }

    /**
     * Null or empty input gives an empty list rather than a list holding one empty string.
     * Otherwise String.split keeps inner empty pieces: "3,,5" becomes ["3","","5"].
     */
    public ArrayList<String> splitToList(String str) {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(str))
            Collections.addAll(list, str.split(","));
        return list;
    }

    /**
     * Builds a BuyItemRecord from the current cursor row through one of three paths. If
     * ItemTypes.isTypeTwenty(type) holds, the record gets item id -1, no book info, no period
     * goods and isValid false. If both the id list and secondaryDb are given, book info is loaded,
     * and the record is dropped (null) when that info is missing. If either is null, book lookup
     * is skipped but period goods and validity are still filled. Each non-type-20 record triggers
     * further queries through findPeriodGoods.
     */
    private BuyItemRecord readBuyRecord(DbConnection db, SecondaryDbConnection secondaryDb, Cursor cursor, ArrayList<String> validBuyBookIdList) {
        int id = cursor.getInt(cursor.getColumnIndex("id"));
        String identifier = cursor.getString(cursor.getColumnIndex("identifier"));
        int companyId = cursor.getInt(cursor.getColumnIndex("company_id"));
        String companyIdentifier = cursor.getString(cursor.getColumnIndex("company_identifier"));
        int buyCompanyId = cursor.getInt(cursor.getColumnIndex("buy_company_id"));
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        int memberId = cursor.getInt(cursor.getColumnIndex("member_id"));
        int goodsType = cursor.getInt(cursor.getColumnIndex("goods_type"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        double price = cursor.getDouble(cursor.getColumnIndex("price"));
        String author = cursor.getString(cursor.getColumnIndex("author"));
        String cover = cursor.getString(cursor.getColumnIndex("cover"));
        String categoryName = cursor.getString(cursor.getColumnIndex("category_name"));

        long time = cursor.getLong(cursor.getColumnIndex("time"));
        long startTime = cursor.getLong(cursor.getColumnIndex("start_time"));
        long expirationTime = cursor.getLong(cursor.getColumnIndex("expiration_time"));
        int periodGoodsId = cursor.getInt(cursor.getColumnIndex("buy_record_period_goods_id"));

        int buyAppId = cursor.getInt(cursor.getColumnIndex("buy_app_id"));
        String buyLessonId = cursor.getString(cursor.getColumnIndex("buy_lesson_id"));
        int partWholeStatus = cursor.getInt(cursor.getColumnIndex("part_whole_status"));
        double itemBuyPrice = cursor.getDouble(cursor.getColumnIndex("item_buy_price"));
        int buyTeamBuyStatus = cursor.getInt(cursor.getColumnIndex("buy_team_buy_status"));
        int buyTeamStatus = cursor.getInt(cursor.getColumnIndex("buy_team_status"));
        double buyTeamBuyPrice = cursor.getDouble(cursor.getColumnIndex("buy_team_buy_price"));
        int buyTeamBuyTimes = cursor.getInt(cursor.getColumnIndex("buy_team_buy_times"));
        int buyTeamBuyTotal = cursor.getInt(cursor.getColumnIndex("buy_team_buy_total"));
        long buyTeamBuyEnd = cursor.getLong(cursor.getColumnIndex("buy_team_buy_end"));
        int buyTeamBuyId = cursor.getInt(cursor.getColumnIndex("buy_team_buy_id"));
        int buyTeamBuyCnt = cursor.getInt(cursor.getColumnIndex("buy_team_buy_cnt"));
        int buyIsActive = cursor.getInt(cursor.getColumnIndex("buy_is_active"));

        if (ItemTypes.isTypeTwenty(type)) {
            return new BuyItemRecord(id, identifier, companyId, companyIdentifier, buyCompanyId, type, memberId, goodsType, name, price, cover, author, categoryName, -1, null, time, startTime, expirationTime, null, false, buyAppId, buyLessonId, partWholeStatus, itemBuyPrice, buyTeamBuyStatus, buyTeamStatus, buyTeamBuyPrice, buyTeamBuyTimes, buyTeamBuyTotal, buyTeamBuyEnd, buyTeamBuyId, buyTeamBuyCnt, buyIsActive);
        } else {
            if (validBuyBookIdList != null && secondaryDb != null) {
                // Book info is built with the valid series book ids from getBookIdList, which are
                // passed on to ContentDao.
                BookInfo2 bookInfo = loadBookList(db, secondaryDb, id, type, validBuyBookIdList);
                // Runs before the null check on bookInfo. Its result is stored in
                // bookInfo.currentItemId and also passed as the record's item id.
                int itemId = queryItemId(db, secondaryDb, id, type);

                if (bookInfo != null) {
                    bookInfo.currentItemId = itemId;

                    // findPeriodGoods goes through readPeriodGoods, which reloads that period
                    // goods' buy records for the current member and its pay flags, so the attached
                    // book reflects the stored state at this moment.
                    Book periodGoods = findPeriodGoods(db, periodGoodsId);

                    boolean isValid = PayHelper.isValidAtNow(time, startTime, expirationTime, buyTeamBuyEnd, buyTeamStatus, buyTeamBuyStatus);
                    return new BuyItemRecord(id, identifier, companyId, companyIdentifier, buyCompanyId, type, memberId, goodsType, name, price, cover, author, categoryName, itemId, bookInfo, time, startTime, expirationTime, periodGoods, isValid, buyAppId, buyLessonId, partWholeStatus, itemBuyPrice, buyTeamBuyStatus, buyTeamStatus, buyTeamBuyPrice, buyTeamBuyTimes, buyTeamBuyTotal, buyTeamBuyEnd, buyTeamBuyId, buyTeamBuyCnt, buyIsActive);
                } else {
                    return null;
                }
            } else {
                Book periodGoods = findPeriodGoods(db, periodGoodsId);

                boolean isValid = PayHelper.isValidAtNow(time, startTime, expirationTime, buyTeamBuyEnd, buyTeamStatus, buyTeamBuyStatus);
                return new BuyItemRecord(id, identifier, companyId, companyIdentifier, buyCompanyId, type, memberId, goodsType, name, price, cover, author, categoryName, -1, null, time, startTime, expirationTime, periodGoods, isValid, buyAppId, buyLessonId, partWholeStatus, itemBuyPrice, buyTeamBuyStatus, buyTeamStatus, buyTeamBuyPrice, buyTeamBuyTimes, buyTeamBuyTotal, buyTeamBuyEnd, buyTeamBuyId, buyTeamBuyCnt, buyIsActive);
            }
        }
    }

    /**
     * Chooses the loader by type: ItemTypes.isTypeOne uses ContentDao.queryBook and
     * ItemTypes.isTypeTwo uses ContentDao.querySeriesById. Any other type returns null, which
     * makes readBuyRecord drop the record.
     */
    private BookInfo2 loadBookList(DbConnection db, SecondaryDbConnection secondaryDb, int itemId, int type, ArrayList<String> validBuyBookIds) {
        if (ItemTypes.isTypeOne(type))
            return ContentDao.getInstance().queryBook(db, secondaryDb, itemId, false, validBuyBookIds, true, true);
        else if (ItemTypes.isTypeTwo(type))
            return ContentDao.getInstance().querySeriesById(db, secondaryDb, itemId, true, false, validBuyBookIds, true, -1);
        else
            return null;
    }

    /**
     * For ItemTypes.isTypeOne, the id comes from ContentService.getItemInfo. Every other type
     * loads the series and takes element 0 of the array returned by BookShelfDao.calcProgress.
     */
    private int queryItemId(DbConnection db, SecondaryDbConnection secondaryDb, int itemId, int type) {
        int finalItemId;
        if (ItemTypes.isTypeOne(type)) {
            finalItemId = ContentService.getInstance().getItemInfo(secondaryDb, itemId).itemId;
        } else {
            Series series = ContentDao.getInstance().querySeriesById(db, secondaryDb, itemId, false, false, null, true, -1);
            int[] progress = BookShelfDao.getInstance().calcProgress(series, -1);
            finalItemId = progress[0];
        }
        return finalItemId;
    }

    /**
     * Returns null when no row matches or the cursor is null. Rows are keyed by id, item id and
     * item type, so several rows can share one period goods id. The loop reads each of them and
     * keeps the last one the cursor returns.
     */
    private Book findPeriodGoods(DbConnection db, int periodGoodsId) {
        Book periodGoods = null;

        Cursor cursor = db.query("period_goods", null, "period_goods_id =?", new String[]{String.valueOf(periodGoodsId)}, null, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                periodGoods = readPeriodGoods(db, cursor);
            }
        }
        db.closeCursor(cursor);

        return periodGoods;
    }

    /**
     * Maps one period_goods row to a Book. Constructor arguments that are not read from the row
     * are passed as the fixed values 1, null and -1L shown. Buy records are loaded before
     * PayHelper.updatePayFlags, so that call sees buyStatus and buyRecords already set for the
     * current member.
     */
    private Book readPeriodGoods(DbConnection db, Cursor cursor) {
        int periodGoodsId = cursor.getInt(cursor.getColumnIndex("period_goods_id"));
        int itemId = cursor.getInt(cursor.getColumnIndex("period_goods_item_id"));
        int itemType = cursor.getInt(cursor.getColumnIndex("period_goods_item_type"));
        int periodGoodsStatus = cursor.getInt(cursor.getColumnIndex("period_goods_status"));
        int periodGoodsDays = cursor.getInt(cursor.getColumnIndex("period_goods_days"));

        long periodGoodsStart = cursor.getLong(cursor.getColumnIndex("period_goods_start"));
        long periodGoodsEnd = cursor.getLong(cursor.getColumnIndex("period_goods_end"));
        int periodGoodsIsAcitve = cursor.getInt(cursor.getColumnIndex("period_goods_is_active"));
        long periodGoodsDiscountStart = cursor.getLong(cursor.getColumnIndex("period_goods_discount_start"));
        long periodGoodsDiscountEnd = cursor.getLong(cursor.getColumnIndex("period_goods_discount_end"));
        double periodGoodsDiscountPrice = cursor.getDouble(cursor.getColumnIndex("period_goods_discount_price"));
        double periodGoodsCurPrice = cursor.getDouble(cursor.getColumnIndex("period_goods_cur_price"));
        double periodGoodsOriPrice = cursor.getDouble(cursor.getColumnIndex("period_goods_ori_price"));

        // Stored as an integer column; only 1 reads as enabled, and any other value reads as
        // disabled.
        boolean periodGoodsEnable = cursor.getInt(cursor.getColumnIndex("period_goods_enable")) == 1;
        int charge = cursor.getInt(cursor.getColumnIndex("period_goods_charge"));
        int periodGoodsDiscountStatus = cursor.getInt(cursor.getColumnIndex("period_goods_discount_status"));
        String periodGoodsMemo = cursor.getString(cursor.getColumnIndex("period_goods_item_memo"));
        int periodGoodsSource = cursor.getInt(cursor.getColumnIndex("period_goods_item_source"));
        int periodGoodsItemTrial = cursor.getInt(cursor.getColumnIndex("period_goods_item_trial"));
        int saleChannel = cursor.getInt(cursor.getColumnIndex("period_goods_sale_channel"));
        int partSaleStatus = cursor.getInt(cursor.getColumnIndex("period_sale_part_status"));
        int wholeSaleStatus = cursor.getInt(cursor.getColumnIndex("period_sale_whole_status"));
        long updateTime = cursor.getLong(cursor.getColumnIndex("period_update_time"));

        int periodGoodsPartStatus = cursor.getInt(cursor.getColumnIndex("period_goods_part_status"));
        int periodGoodsPartDays = cursor.getInt(cursor.getColumnIndex("period_goods_part_days"));

        long periodGoodsPartStart = cursor.getLong(cursor.getColumnIndex("period_goods_part_start"));
        long periodGoodsPartEnd = cursor.getLong(cursor.getColumnIndex("period_goods_part_end"));
        double periodGoodsPartPrice = cursor.getDouble(cursor.getColumnIndex("period_goods_part_price"));
        int periodGoodsPartDiscountStatus = cursor.getInt(cursor.getColumnIndex("period_goods_part_discount_status"));
        double periodGoodsPartDiscountPrice = cursor.getDouble(cursor.getColumnIndex("period_goods_part_discount_price"));
        long periodGoodsPartDiscountStart = cursor.getLong(cursor.getColumnIndex("period_goods_part_discount_start"));
        long periodGoodsPartDiscountEnd = cursor.getLong(cursor.getColumnIndex("period_goods_part_discount_end"));

        int periodGoodsTeamBuyStatus = cursor.getInt(cursor.getColumnIndex("pg_team_buy_status"));
        double periodGoodsTeamBuyPrice = cursor.getDouble(cursor.getColumnIndex("pg_team_buy_price"));
        int periodGoodsTeamBuyTimes = cursor.getInt(cursor.getColumnIndex("pg_team_buy_times"));
        int periodGoodsTeamBuyTotal = cursor.getInt(cursor.getColumnIndex("pg_team_buy_total"));

        double discountRate = cursor.getDouble(cursor.getColumnIndex("pg_discount_rate"));


        Book periodGoods = new Book(periodGoodsId, itemId, itemType, periodGoodsStatus, periodGoodsDays, periodGoodsStart, periodGoodsEnd, periodGoodsIsAcitve, periodGoodsDiscountStart, periodGoodsDiscountEnd, periodGoodsDiscountPrice, periodGoodsCurPrice, periodGoodsOriPrice, 1, periodGoodsEnable, charge, periodGoodsDiscountStatus, periodGoodsMemo, periodGoodsSource, periodGoodsItemTrial, saleChannel, partSaleStatus, wholeSaleStatus, updateTime, periodGoodsPartStatus, periodGoodsPartDays, periodGoodsPartStart, periodGoodsPartEnd, periodGoodsPartPrice, periodGoodsPartDiscountPrice, periodGoodsPartDiscountStatus, periodGoodsPartDiscountStart, periodGoodsPartDiscountEnd, null, -1L, -1L, -1L, periodGoodsTeamBuyStatus, periodGoodsTeamBuyPrice, periodGoodsTeamBuyTimes, periodGoodsTeamBuyTotal, discountRate);

        // With no current member this leaves buyStatus and buyRecords as the constructor set them,
        // because loadPeriodGoodsRecords returns early.
        loadPeriodGoodsRecords(db, periodGoods);

        PayHelper.updatePayFlags(periodGoods);

        return periodGoods;
    }

    /**
     * Replaces the period goods of one item. All listed books must belong to the item of the first
     * book, because only that item's id and type are used to scope the reset. Every existing row
     * of the item is first set to enable 0. Each listed book is then upserted and its buy records
     * rewritten, so rows missing from the list stay disabled. An empty list changes nothing.
     */
    public void updatePeriodGoodsList(DbConnection db, List<Book> periodGoodsList, BookInfo2 info) {
        if (!periodGoodsList.isEmpty()) {
            Book book0 = periodGoodsList.get(0);
            int itemId = book0.itemId;
            int itemType = book0.itemType;

            String where = "period_goods_item_id =? AND period_goods_item_type =?";
            String[] args = new String[]{String.valueOf(itemId), String.valueOf(itemType)};

            // This one ContentValues is passed on to savePeriodGoods and saveBuyRecords. Both
            // clear it before filling it, so the enable-0 entry does not leak into their writes.
            ContentValues values = new ContentValues();
            values.put("period_goods_enable", 0);
            db.update("period_goods", values, where, args);

            for (Book periodGoods : periodGoodsList) {
                savePeriodGoods(db, values, periodGoods);
                saveBuyRecords(db, values, periodGoods, info);
            }
        }
    }

    /**
     * info must be a Book2 or a Series, because any other BookInfo2 fails the cast. The member's
     * org-type-1 records for this period goods and item are always deleted first. Org-type-5
     * records are also deleted, but only when the first buy record has orgType 5. The book's
     * records are then inserted. Example: records with org types [5, 5] cause deletes for types 1
     * and 5 followed by two inserts; an empty list leaves only the type-1 delete.
     */
    private void saveBuyRecords(DbConnection db, ContentValues values, Book periodGoods, BookInfo2 info) {
        int goodsType;
        if (info instanceof Book2)
            goodsType = ((Book2) info).goodsType;
        else
            goodsType = ((Series) info).goodsType;

        deleteBuyRecord(db, periodGoods.periodGoodsId, info.id, info.type, 1);

        if (CollectionUtils.isNotEmpty(periodGoods.buyRecords)) {
            if (periodGoods.buyRecords.get(0).orgType == 5)
                deleteBuyRecord(db, periodGoods.periodGoodsId, info.id, info.type, 5);

            for (BuyRecordItem br : periodGoods.buyRecords) {
                // The category is passed as "", which putBuyRecordValues skips, so category_name
                // takes the column default on these inserts. The member id always comes from the
                // current member, not from the record.
                putBuyRecordValues(values, info.id, info.identifier, info.companyId, info.companyIdentifier, BaseApplication.instance.appConfig.companyId, info.type, BaseApplication.instance.getMember().id, goodsType, br.time, br.startTime, br.expirationTime, info.name, info.price, info.author, info.coverUrl, "", periodGoods.periodGoodsId, br.appId, br.lessonId, br.partWholeStatus, br.itemBuyPrice, br.teamBuyStatus, br.teamStatus, br.teamBuyPrice, br.teamBuyTimes, br.teamBuyTotal, br.teamBuyEnd, br.teamBuyId, br.teamBuyCnt, periodGoods.isActive, br.orgId, br.orgType);
                db.insert("buy_record", "id", values);
            }
        }
    }

    /**
     * Deletes the current member's rows matching all five columns, so records for other org types
     * or other period goods of the same item are left in place.
     */
    private void deleteBuyRecord(DbConnection db, int periodGoodsId, int itemId, int buyRecordType, int orgType) {
        String where = "member_id =? AND buy_record_period_goods_id =? AND type =? AND id =? AND buy_org_type =?";
        String[] args = new String[]{String.valueOf(BaseApplication.instance.getMember().id), String.valueOf(periodGoodsId), String.valueOf(buyRecordType), String.valueOf(itemId), String.valueOf(orgType)};
        db.delete("buy_record", where, args);
    }

    /**
     * "1=1" matches every row, so this removes buy records of all members and all org types.
     */
    public void clearBuyRecords(DbConnection db) {
        db.delete("buy_record", "1=1", null);
    }

    /**
     * Looks up the member row with member_type 2 and reads only the first one. Secondary web URLs
     * are deleted whether or not such a member exists. If one is found, its goods are handled by
     * GoodsCleaner together with newMemberId, and its buy records and payment orders are deleted
     * except those of type 20. Its progress is then cleared. Type-20 rows therefore survive the
     * reset.
     */
    public void resetMemberData(DbConnection db, int newMemberId) {
        Cursor cursor = db.query("member", new String[]{"member_id"}, "member_type =?", new String[]{String.valueOf(2)}, null, null, null);

        int guestId = -1;
        if (cursor != null && cursor.moveToNext()) {
            guestId = cursor.getInt(cursor.getColumnIndex("member_id"));
        }
        db.closeCursor(cursor);

        WebUrlSeriesDao.getInstance().deleteSecondaryWebUrls(db);

        if (guestId != -1) {
            GoodsCleaner.getInstance().cleanByMember(db, guestId, newMemberId);

            db.delete("buy_record", "member_id =? AND type <>?", new String[]{String.valueOf(guestId), String.valueOf(20)});

            deleteAlipayByMemberExcludeType(db, guestId, 20);
            ProgressStore.getInstance().clearProgress(db, guestId);
        }
    }

    /**
     * Does not filter on order_no, so it removes every order number stored under this member, id,
     * period goods id and type. deleteAlipayOrder also matches on the order number.
     */
    public void deleteAlipay(DbConnection db, int memberId, int alipayId, int periodGoodsId, int alipayType) {
        String where = "member_id =? AND id =? AND pay_order_period_goods_id =? AND type =?";
        String[] args = new String[]{String.valueOf(memberId), String.valueOf(alipayId), String.valueOf(periodGoodsId), String.valueOf(alipayType)};
        db.delete("alipay", where, args);
    }

    /**
     * Applies the same period-goods-id-0 rule as saveAlipayOrder so the key matches the stored
     * row.
     */
    public void deleteAlipayByOrder(DbConnection db, AlipayOrder alipayOrder) {
        Book book = alipayOrder.periodGoods;
        int periodGoodsId = (book == null) ? 0 : book.periodGoodsId;
        deleteAlipayOrder(db, alipayOrder.memberId, alipayOrder.id, periodGoodsId, alipayOrder.type, alipayOrder.orderNo);
    }

    private void deleteAlipayOrder(DbConnection db, int alipayMemberId, int alipayId, int alipayPeriodGoodsId, int alipayType, String orderNo) {
        String where = "member_id =? AND id =? AND pay_order_period_goods_id =? AND type =? AND order_no =?";
        String[] args = new String[]{String.valueOf(alipayMemberId), String.valueOf(alipayId), String.valueOf(alipayPeriodGoodsId), String.valueOf(alipayType), orderNo};
        db.delete("alipay", where, args);
    }

    public void deleteAlipayByMember(DbConnection db, int memberId) {
        db.delete("alipay", "member_id =?", new String[]{String.valueOf(memberId)});
    }

    /**
     * Example: type 20 deletes all of the member's orders except those whose type is 20.
     */
    public void deleteAlipayByMemberExcludeType(DbConnection db, int memberId, int type) {
        db.delete("alipay", "member_id =? AND type <>?", new String[]{String.valueOf(memberId), String.valueOf(type)});
    }

    /**
     * Returns every period-goods row of one item, or an empty list. Each row goes through
     * readPeriodGoods, so the call also runs one buy_record query per row for the current member
     * and sets each book's pay flags.
     */
    public ArrayList<Book> queryPeriodGoodsList(DbConnection db, int itemId, int itemType) {
        ArrayList<Book> periodGoodsList = new ArrayList<>();

        Cursor cursor = db.query("period_goods", null, "period_goods_item_id =? AND period_goods_item_type =?", new String[]{String.valueOf(itemId), String.valueOf(itemType)}, null, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                Book periodGoods = readPeriodGoods(db, cursor);
                periodGoodsList.add(periodGoods);
            }
        }
        db.closeCursor(cursor);
        return periodGoodsList;
    }

    /**
     * Returns 2 when the current member has at least one buy record for this period goods with
     * part_whole_status 1, otherwise 1. A null cursor also gives 1. Example: only records with
     * part_whole_status 0 give 1.
     */
    public int getPurchaseStatus(DbConnection db, int periodGoodsId) {
        int orderStatus = 2;
        Cursor cursor = db.query("buy_record", new String[]{"buy_record_period_goods_id"}, "buy_record_period_goods_id =? AND part_whole_status =? AND member_id =?", new String[]{String.valueOf(periodGoodsId), String.valueOf(1), String.valueOf(BaseApplication.instance.getMember().id)}, null, null, null);

        if (cursor == null || cursor.getCount() == 0)
            orderStatus = 1;

        db.closeCursor(cursor);
        return orderStatus;
    }

    /**
     * Rewrites the current member's org-type-1 records from a list, after deleting all of them.
     * Each row is inserted with org id -1 and org type 1, and with period goods id -1 when the
     * record has no period goods. The delete targets the current member, while each inserted row
     * keeps the memberId stored in its record. An empty list leaves the member with no org-type-1
     * records.
     */
    public void restoreBuyRecords(DbConnection db, ArrayList<BuyItemRecord> buyRecordList) {
        ContentValues values = new ContentValues();
        db.delete("buy_record", "member_id =? AND buy_org_type =?", new String[]{String.valueOf(BaseApplication.instance.getMember().id), String.valueOf(1)});
        for (BuyItemRecord br : buyRecordList) {
            int periodGoodsId = (br.periodGoods == null) ? -1 : br.periodGoods.periodGoodsId;
            int id = br.id;
            String identifier = br.identifier;
            int companyId = br.companyId;
            String companyIdentifier = br.companyIdentifier;
            int buyCompanyId = br.buyCompanyId;
            int type = br.type;
            int memberId = br.memberId;
            int goodsType = br.goodsType;

            long time = br.time;
            long startTime = br.startTime;
            long expirationTime = br.expirationTime;

            String name = br.name;
            double price = br.price;
            String author = br.author;
            String cover = br.cover;
            String categoryName = br.categoryName;

            int buyAppId = br.buyAppId;
            String buyLessonId = br.buyLessonId;
            int partWholeStatus = br.partWholeStatus;
            double itemBuyPrice = br.itemBuyPrice;
            int buyTeamBuyStatus = br.teamBuyStatus;
            int buyTeamStatus = br.teamStatus;
            double buyTeamBuyPrice = br.teamBuyPrice;
            int buyTeamBuyTimes = br.teamBuyTimes;
            int buyTeamBuyTotal = br.teamBuyTotal;
            long buyTeamBuyEnd = br.teamBuyEnd;
            int buyTeamBuyId = br.teamBuyId;
            int buyTeamBuyCnt = br.teamBuyCnt;
            int buyIsActive = br.isActive;

            putBuyRecordValues(values, id, identifier, companyId, companyIdentifier, buyCompanyId, type, memberId, goodsType, time, startTime, expirationTime, name, price, author, cover, categoryName, periodGoodsId, buyAppId, buyLessonId, partWholeStatus, itemBuyPrice, buyTeamBuyStatus, buyTeamStatus, buyTeamBuyPrice, buyTeamBuyTimes, buyTeamBuyTotal, buyTeamBuyEnd, buyTeamBuyId, buyTeamBuyCnt, buyIsActive, -1, 1);
            db.insert("buy_record", "id", values);
        }
    }

    /**
     * Not a read-only check. It first deletes every order with pay_status 1 for all members, then
     * reports whether this member has any order with pay_status 3 or 0.
     */
    public boolean hasPendingAlipay(DbConnection db, int memberId) {
        db.delete("alipay", "pay_status =?", new String[]{String.valueOf(1)});

        Cursor cursor = db.query("alipay", new String[]{"id"}, "member_id =? AND (pay_status =? OR pay_status =?)", new String[]{String.valueOf(memberId), String.valueOf(3), String.valueOf(0)}, null, null, null);

        int count = cursor == null ? 0 : cursor.getCount();
        db.closeCursor(cursor);
        return count != 0;
    }

    /**
     * Returns one company's org-type-1 buy records for a member, newest first. For a type where
     * ItemTypes.isTypeTwenty holds, itemId is ignored and all rows of that type match; otherwise
     * the id must match too.
     */
    public List<BuyItemRecord> queryBuyRecordsByCompany(DbConnection db, int itemId, int itemType, int buyCompanyId, int memberId) {
        List<BuyItemRecord> recordList = new ArrayList<>();
        String selection;
        String[] selectionArgs;

        if (ItemTypes.isTypeTwenty(itemType)) {
            selection = "buy_org_type=? AND type=? AND buy_company_id=? AND member_id=?";
            selectionArgs = new String[]{String.valueOf(1), String.valueOf(itemType), String.valueOf(buyCompanyId), String.valueOf(memberId)};
        } else {
            selection = "buy_org_type=? AND id=? AND type=? AND buy_company_id=? AND member_id=?";
            selectionArgs = new String[]{String.valueOf(1), String.valueOf(itemId), String.valueOf(itemType), String.valueOf(buyCompanyId), String.valueOf(memberId)};
        }

        Cursor cursor = db.query("buy_record", null,
                selection,
                selectionArgs,
                null, null, "time DESC ");

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Passing null for secondaryDb and the id list makes readBuyRecord skip book
                // lookup, so records carry item id -1 and no book info but still get period goods
                // and validity.
                BuyItemRecord recordItem = readBuyRecord(db, null, cursor, null);
                if (recordItem != null)
                    recordList.add(recordItem);
            }
            db.closeCursor(cursor);
        }
        return recordList;
    }
}
