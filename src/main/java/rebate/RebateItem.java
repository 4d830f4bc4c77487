/*
 * Holds one row of a rebate list; which constructor built it decides which fields carry data, and
 * amount is the one field both kinds set.
 */
package rebate;

/** A rebate row (an item bought through the user) or a cash-out row (time and amount). */
public class RebateItem {
    public int itemId;
    public String itemIdentifier;
    public int companyId;
    public String companyIdentifier;
    public String name;
    public String cover;
    public int itemType;
    public int bookType;
    public long buyTime;
    public String buyerName;
    public double amount;
    public long cashTime;

    /**
     * Rebate rows set every field but cashTime, which stays 0.
     */
    public RebateItem(int itemId, String itemIdentifier, int companyId, String companyIdentifier, String name, String cover, int itemType, int bookType, long buyTime, String buyerName, double amount) {
        this.itemId = itemId;
        this.itemIdentifier = itemIdentifier;
        this.companyId = companyId;
        this.companyIdentifier = companyIdentifier;
        this.name = name;
        this.cover = cover;
        this.itemType = itemType;
        this.bookType = bookType;
        this.buyTime = buyTime;
        this.buyerName = buyerName;
        this.amount = amount;
    }

    /**
     * Cash-out rows set only cashTime and amount; ids, types and buyTime stay 0 and the text
     * fields null.
     */
    public RebateItem(long cashTime, double amount) {
        this.cashTime = cashTime;
        this.amount = amount;
    }
}
