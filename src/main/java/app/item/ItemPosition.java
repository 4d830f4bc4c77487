/*
 * Wraps an immutable index; the Category argument is not stored.
 */
package app.item;

import model.Category;

public class ItemPosition {
    public final int index;

    public ItemPosition(Category item, int index) {
        this.index = index;
    }
}
