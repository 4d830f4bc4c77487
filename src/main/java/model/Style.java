package model;

/** The display style of one part of a mixed item (1 intro, 2 word head, 3 history). */
public class Style {
    public int type;
    public int style;
    public int id;

    public Style(int type, int style, int id) {
        this.type = type;
        this.style = style;
        this.id = id;
    }
}
