package app.data;

/**
 * A book as the lists show it: the shared book fields plus its kind (10 = course, 4/11/22 the
 * other special kinds), its row view type and its item type.
 */
public class Book2 extends BookInfo2 {
    public int kind;
    public int viewType;
    public int itemType;
    /** 1 when the book may only be tried. */
    public int trial;

    public Book2(int id, String name, int type) {
        super(id, type);
        this.name = name;
    }

    /** Limited books are hidden from trial users (see setHidden). */
    public boolean isLimited() {
        return trial == 1;
    }
}
