package app.menu;

import java.util.ArrayList;

/**
 * A node of a course menu tree: a folder (view type 1) with children, or a lesson (view type 2).
 * level is the depth TreeFlattener found it at.
 */
public class Bookmark {
    public final int id;
    public final String title;
    public final ArrayList<Bookmark> children;
    public final int viewType;
    public boolean expanded;
    public int level;

    /** children null makes a lesson. */
    public Bookmark(int id, String title, ArrayList<Bookmark> children) {
        this.id = id;
        this.title = title;
        this.children = children;
        this.viewType = children == null ? 2 : 1;
    }

    public boolean isLeaf() {
        return children == null;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Bookmark)) return false;
        Bookmark other = (Bookmark) o;
        return id == other.id && viewType == other.viewType;
    }

    @Override
    public int hashCode() {
        return 31 * id + viewType;
    }
}
