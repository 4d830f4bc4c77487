package app.data;

import app.buy.BuyRecordItem;

import java.io.Serializable;
import java.util.List;

/**
 * A period goods: one way to buy a book or series (itemId, itemType) for a period, with its
 * prices, discounts, part-sale and team-buy terms, and the member's buy records for it
 * (a row of the period_goods table). Numbers equal to -1 mean not supplied.
 */
public class Book implements Serializable {
    public int periodGoodsId;
    public int itemId;
    public int itemType;
    public int status;
    public int days;
    public long start;
    public long end;
    public int isActive;
    public long discountStart;
    public long discountEnd;
    public double discountPrice;
    public double curPrice;
    public double oriPrice;
    /** 1: the member has no buy record for it, 2: at least one. */
    public int buyStatus;
    public boolean enable;
    public int charge;
    public int discountStatus;
    public String memo;
    public int source;
    public int trial;
    public int saleChannel;
    public int salePartStatus;
    public int saleWholeStatus;
    public long updateTime;
    public int partStatus;
    public int partDays;
    public long partStart;
    public long partEnd;
    public double partPrice;
    public double partDiscountPrice;
    public int partDiscountStatus;
    public long partDiscountStart;
    public long partDiscountEnd;
    public List<BuyRecordItem> buyRecords;
    public long buyTime;
    public long buyPeriodStart;
    public long buyPeriod;
    public int teamBuyStatus;
    public double teamBuyPrice;
    public int teamBuyTimes;
    public int teamBuyTotal;
    public double discountRate;

    /** A bought period's validity, as a buy record gives it; the sale fields stay at their defaults. */
    public Book(int periodGoodsId, int itemId, int itemType, int status, int days, long start, long end, int isActive,
                long buyTime, long buyPeriodStart, long buyPeriod, double discountRate) {
        this.periodGoodsId = periodGoodsId;
        this.itemId = itemId;
        this.itemType = itemType;
        this.status = status;
        this.days = days;
        this.start = start;
        this.end = end;
        this.isActive = isActive;
        this.buyTime = buyTime;
        this.buyPeriodStart = buyPeriodStart;
        this.buyPeriod = buyPeriod;
        this.discountRate = discountRate;
    }

    public Book(int periodGoodsId, int itemId, int itemType, int status, int days, long start, long end, int isActive,
                long discountStart, long discountEnd, double discountPrice, double curPrice, double oriPrice, int buyStatus,
                boolean enable, int charge, int discountStatus, String memo, int source, int trial, int saleChannel,
                int salePartStatus, int saleWholeStatus, long updateTime, int partStatus, int partDays, long partStart,
                long partEnd, double partPrice, double partDiscountPrice, int partDiscountStatus, long partDiscountStart,
                long partDiscountEnd, List<BuyRecordItem> buyRecords, long buyTime, long buyPeriodStart, long buyPeriod,
                int teamBuyStatus, double teamBuyPrice, int teamBuyTimes, int teamBuyTotal, double discountRate) {
        this.periodGoodsId = periodGoodsId;
        this.itemId = itemId;
        this.itemType = itemType;
        this.status = status;
        this.days = days;
        this.start = start;
        this.end = end;
        this.isActive = isActive;
        this.discountStart = discountStart;
        this.discountEnd = discountEnd;
        this.discountPrice = discountPrice;
        this.curPrice = curPrice;
        this.oriPrice = oriPrice;
        this.buyStatus = buyStatus;
        this.enable = enable;
        this.charge = charge;
        this.discountStatus = discountStatus;
        this.memo = memo;
        this.source = source;
        this.trial = trial;
        this.saleChannel = saleChannel;
        this.salePartStatus = salePartStatus;
        this.saleWholeStatus = saleWholeStatus;
        this.updateTime = updateTime;
        this.partStatus = partStatus;
        this.partDays = partDays;
        this.partStart = partStart;
        this.partEnd = partEnd;
        this.partPrice = partPrice;
        this.partDiscountPrice = partDiscountPrice;
        this.partDiscountStatus = partDiscountStatus;
        this.partDiscountStart = partDiscountStart;
        this.partDiscountEnd = partDiscountEnd;
        this.buyRecords = buyRecords;
        this.buyTime = buyTime;
        this.buyPeriodStart = buyPeriodStart;
        this.buyPeriod = buyPeriod;
        this.teamBuyStatus = teamBuyStatus;
        this.teamBuyPrice = teamBuyPrice;
        this.teamBuyTimes = teamBuyTimes;
        this.teamBuyTotal = teamBuyTotal;
        this.discountRate = discountRate;
    }

    /** True for goods sold to a person rather than to an organisation; such a book is never replaced by a linked category's. */
    public boolean personal;

    public boolean isPersonal() {
        return personal;
    }

    /** Sold at its discount price (discount_status 1). */
    public boolean isDiscounted() {
        return discountStatus == 1;
    }
}
