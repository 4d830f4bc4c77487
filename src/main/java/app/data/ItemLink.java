/*
 * Holds an item link's type, price, url and attached book.
 */
package app.data;

import java.io.Serializable;

public class ItemLink implements Serializable {
    public int type;
    public double price;
    public String url;
    public Book book;

    @SuppressWarnings("RedundantIfStatement")
    public boolean isValid() {
        if (book != null && price != -1)
            return true;
        else
            return false;
    }
}
