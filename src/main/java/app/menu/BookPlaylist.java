package app.menu;

import java.util.ArrayList;

/**
 * A course's menu: its tree of folders and lessons, and the lesson tags.
 */
public class BookPlaylist {
    public final ArrayList<Bookmark> roots;
    public final ArrayList<BookTag> tags;

    public BookPlaylist(ArrayList<Bookmark> roots, ArrayList<BookTag> tags) {
        this.roots = roots;
        this.tags = tags;
    }
}
