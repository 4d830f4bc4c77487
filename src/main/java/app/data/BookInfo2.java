package app.data;

import com.bravano.vvportal.BaseApplication;

import util.ItemTypes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

public class BookInfo2 implements Serializable {
    public int id;
    public int status;
    public double price;
    public ArrayList<Book> files;
    public ItemLink category;
    public String coverUrl;
    /** The period goods picked for sale from files. */
    public Book goods;
    public long publishTime;
    public String name;
    public String description;
    public double rating;
    public int year;
    public String publisher;
    public int pages;
    public int type;
    public String author;
    public String title;
    public Set<String> tags;
    private boolean hidden;
    public String identifier;
    public int companyId;
    public String companyIdentifier;
    /** The item that a buy record of this book or series points at. */
    public int currentItemId;
    /** Main classification and search keywords, shown when the item is shared. */
    public int mainClassify;
    public String keywords;

    /**
     * Leaves every other field at its default, including hidden false, and skips the trial check
     * in setHidden.
     */
    protected BookInfo2(int id, int type) {
        this.id = id;
        this.type = type;
    }

    public BookInfo2(int id, String name, int status, String publisher, String description, String coverUrl, double price, double rating, int pages, int year, long publishTime, ArrayList<Book> files, int type, boolean bHidden, String author, String title) {
        this.title = title;
        this.author = author;
        this.id = id;
        this.type = type;
        this.name = name;
        this.status = status;
        this.publisher = publisher;
        this.description = description;
        this.coverUrl = coverUrl;
        this.price = price;
        this.rating = rating;
        this.pages = pages;
        this.year = year;
        this.publishTime = publishTime;
        this.files = files;
        // Goes through setHidden so the trial override also applies at construction.
        setHidden(bHidden);
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * A request to show (false) becomes hidden when ItemTypes.isTypeOne(type) holds, the object is
     * a Book2 whose isLimited is true, and the current user is trial. Requests to hide always pass
     * through. The cast throws ClassCastException if a matching type is not a Book2.
     */
    public void setHidden(boolean hidden) {
        // Forced hidden for matching items while the current user is in trial state
        if (!hidden && ItemTypes.isTypeOne(type) && ((Book2) this).isLimited()) {
            if (BaseApplication.instance.getCurrentUser().isTrial()) {
                this.hidden = true;
                return;
            }
        }

        this.hidden = hidden;
    }
}
