package app.library;

import java.io.Serializable;

/**
 * A group of books in a library channel, shown by its name and cover.
 */
public class BookGroup implements Serializable {
    public int id;
    public String name;
    public String coverUrl;

    public BookGroup(int id, String name, String coverUrl) {
        this.id = id;
        this.name = name;
        this.coverUrl = coverUrl;
    }
}
