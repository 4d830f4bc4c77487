/*
 * Holds one purchase record as plain public fields, each set once by the constructor. Being
 * Serializable, it can be put into an Intent or Bundle as a whole.
 */
package app.buy;

import java.io.Serializable;

/**
 * One purchase of a period goods as the server and buy_record hold it: when, for how long,
 * whole or part, the team-buy state, the price paid and the org it came through.
 */
public class BuyRecordItem implements Serializable {
    /**
     * Fields are public and not final, so any holder can change a record after it is built.
     */
    public long time;
    public long startTime;
    public long expirationTime;
    public int partWholeStatus;
    public String lessonId;
    public boolean isValid;
    public int teamBuyStatus;
    public int teamStatus;
    public double teamBuyPrice;
    public int teamBuyTimes;
    public int teamBuyTotal;
    public long teamBuyEnd;
    public int teamBuyId;
    public int teamBuyCnt;
    public double itemBuyPrice;
    public int appId;
    public int orgId;
    public int orgType;

    /**
     * Takes eighteen values by position, in declaration order. Neighbours often share a type (the
     * three long times, the run of int team-buy counts), so swapped arguments still compile and
     * are only caught by reading the call.
     */
    public BuyRecordItem(long time, long startTime, long expirationTime, int partWholeStatus, String lessonId,
                         boolean isValid, int teamBuyStatus, int teamStatus, double teamBuyPrice, int teamBuyTimes,
                         int teamBuyTotal, long teamBuyEnd, int teamBuyId, int teamBuyCnt, double itemBuyPrice,
                         int appId, int orgId, int orgType) {
        this.time = time;
        this.startTime = startTime;
        this.expirationTime = expirationTime;
        this.partWholeStatus = partWholeStatus;
        this.lessonId = lessonId;
        this.isValid = isValid;
        this.teamBuyStatus = teamBuyStatus;
        this.teamStatus = teamStatus;
        this.teamBuyPrice = teamBuyPrice;
        this.teamBuyTimes = teamBuyTimes;
        this.teamBuyTotal = teamBuyTotal;
        this.teamBuyEnd = teamBuyEnd;
        this.teamBuyId = teamBuyId;
        this.teamBuyCnt = teamBuyCnt;
        this.itemBuyPrice = itemBuyPrice;
        this.appId = appId;
        this.orgId = orgId;
        this.orgType = orgType;
    }
}
