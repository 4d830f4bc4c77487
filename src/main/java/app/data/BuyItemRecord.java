package app.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import util.ItemTypes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One of the member's buy records (a row of buy_record): the item bought (id, type, names,
 * cover), when and for how long, its period goods and the loaded book or series.
 */
public class BuyItemRecord implements Serializable, MultiItemEntity {
    public int id;
    public String identifier;
    public int companyId;
    public String companyIdentifier;
    public int buyCompanyId;
    public int type;
    public int memberId;
    public int goodsType;
    public String name;
    public double price;
    public String cover;
    public String author;
    public String categoryName;
    public int itemId;
    public BookInfo2 bookInfo;
    public long time;
    public long startTime;
    public long expirationTime;
    public Book periodGoods;
    public boolean isValid;
    public int buyAppId;
    public String buyLessonId;
    public int partWholeStatus;
    public double itemBuyPrice;
    public int teamBuyStatus;
    public int teamStatus;
    public double teamBuyPrice;
    public int teamBuyTimes;
    public int teamBuyTotal;
    public long teamBuyEnd;
    public int teamBuyId;
    public int teamBuyCnt;
    public int isActive;
    /** The lessons bought of a part purchase (partWholeStatus other than 1): buyLessonId's ids. */
    public List<String> books = new ArrayList<>();
    /** The page a bought service opens; buy records from the server carry none. */
    public String actionData;

    /** A record known by the bought item alone: its id, name, type, cover and price. */
    public BuyItemRecord(int id, String name, int type, String cover, double price) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.cover = cover;
        this.price = price;
    }

    public BuyItemRecord(int id, String identifier, int companyId, String companyIdentifier, int buyCompanyId, int type,
                         int memberId, int goodsType, String name, double price, String cover, String author,
                         String categoryName, int itemId, BookInfo2 bookInfo, long time, long startTime,
                         long expirationTime, Book periodGoods, boolean isValid, int buyAppId, String buyLessonId,
                         int partWholeStatus, double itemBuyPrice, int teamBuyStatus, int teamStatus,
                         double teamBuyPrice, int teamBuyTimes, int teamBuyTotal, long teamBuyEnd, int teamBuyId,
                         int teamBuyCnt, int isActive) {
        this.id = id;
        this.identifier = identifier;
        this.companyId = companyId;
        this.companyIdentifier = companyIdentifier;
        this.buyCompanyId = buyCompanyId;
        this.type = type;
        this.memberId = memberId;
        this.goodsType = goodsType;
        this.name = name;
        this.price = price;
        this.cover = cover;
        this.author = author;
        this.categoryName = categoryName;
        this.itemId = itemId;
        this.bookInfo = bookInfo;
        this.time = time;
        this.startTime = startTime;
        this.expirationTime = expirationTime;
        this.periodGoods = periodGoods;
        this.isValid = isValid;
        this.buyAppId = buyAppId;
        this.buyLessonId = buyLessonId;
        this.partWholeStatus = partWholeStatus;
        this.itemBuyPrice = itemBuyPrice;
        this.teamBuyStatus = teamBuyStatus;
        this.teamStatus = teamStatus;
        this.teamBuyPrice = teamBuyPrice;
        this.teamBuyTimes = teamBuyTimes;
        this.teamBuyTotal = teamBuyTotal;
        this.teamBuyEnd = teamBuyEnd;
        this.teamBuyId = teamBuyId;
        this.teamBuyCnt = teamBuyCnt;
        this.isActive = isActive;
        if (buyLessonId != null && !buyLessonId.isEmpty()) {
            this.books = new ArrayList<>(Arrays.asList(buyLessonId.split(",")));
        }
    }

    /** A record no longer valid (expired, or an unfinished team buy). */
    public boolean isInvalid() {
        return !isValid;
    }

    /** A VIP membership (item type 20). */
    public boolean isVip() {
        return ItemTypes.isVipType(type);
    }

    /** A bought book (item type 1); its book, when loaded, is bookInfo. */
    public boolean isBook() {
        return ItemTypes.isBook(type);
    }

    /** A bought service: it opens its page (actionData). */
    public boolean isService() {
        return actionData != null;
    }

    /** A record without an item (no id). */
    public boolean isEmpty() {
        return id <= 0;
    }

    /** Bought in a team buy (buy_team_buying_status 1). */
    public boolean isTeamBuy() {
        return teamBuyStatus == 1;
    }

    /** The team is complete (team status 2, also what a record without an open team gets). */
    public boolean isTeamBuyFinished() {
        return teamStatus == 2;
    }

    /** Activated (by a code) rather than paid for. */
    public boolean isActivated() {
        return isActive == 1;
    }

    /** Bought as part of an app (buy_app_id set): the record is known by the app's name. */
    public boolean isAppRecord() {
        return buyAppId > 0;
    }

    /** Row type of the purchase records list: 1 a VIP record, 0 any other. */
    @Override
    public int getItemType() {
        return isVip() ? 1 : 0;
    }
}
