package app.data;

import java.io.Serializable;

/**
 * A purchase record as the purchase list shows it: the bought item's id, name, item type, cover
 * and price.
 */
public class BuyItemRecord implements Serializable {
    public int id;
    public String name;
    public int itemType;
    public String cover;
    public double price;

    public BuyItemRecord(int id, String name, int itemType, String cover, double price) {
        this.id = id;
        this.name = name;
        this.itemType = itemType;
        this.cover = cover;
        this.price = price;
    }
}
