package lesson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A node of a book's or course's catalog tree: a folder or category (view type 1), which holds
 * children, or a lesson (view type 2), which points at its BookTag. Course menus show the tree
 * flattened into rows, each indented by its level.
 */
public class Bookmark implements Serializable {
    public int bookId;
    public int parentId;
    public int id;
    public String title;
    public int level;
    /** The node's position in its catalog. */
    public int position;
    /** 1 folder, 2 lesson. */
    public final int viewType;
    public int lessonId;
    /** The number of lessons placed up to this node. */
    public int lessonCount;
    public BookTag lesson;
    public boolean expanded;
    public int categoryType;
    public String coverUrl;
    public int nameDisplay;
    public int showStatus;
    public long startTime;
    /** A folder's child nodes; null for a lesson. */
    public final ArrayList<Bookmark> children;

    public Bookmark(int bookId, int parentId, int id, String title, int level, int position, int viewType,
                    int lessonId, int lessonCount, BookTag lesson, boolean expanded, int categoryType,
                    String coverUrl, int nameDisplay, int showStatus, long startTime) {
        this.bookId = bookId;
        this.parentId = parentId;
        this.id = id;
        this.title = title;
        this.level = level;
        this.position = position;
        this.viewType = viewType;
        this.lessonId = lessonId;
        this.lessonCount = lessonCount;
        this.lesson = lesson;
        this.expanded = expanded;
        this.categoryType = categoryType;
        this.coverUrl = coverUrl;
        this.nameDisplay = nameDisplay;
        this.showStatus = showStatus;
        this.startTime = startTime;
        this.children = viewType == 1 ? new ArrayList<>() : null;
    }

    /** A node without a category type (0). */
    public Bookmark(int bookId, int parentId, int id, String title, int level, int position, int viewType,
                    int lessonId, int lessonCount, BookTag lesson, boolean expanded,
                    String coverUrl, int nameDisplay, int showStatus, long startTime) {
        this(bookId, parentId, id, title, level, position, viewType, lessonId, lessonCount, lesson, expanded, 0,
                coverUrl, nameDisplay, showStatus, startTime);
    }

    /** A collapsed node without a category type. */
    public Bookmark(int bookId, int parentId, int id, String title, int level, int position, int viewType,
                    int lessonId, int lessonCount, BookTag lesson,
                    String coverUrl, int nameDisplay, int showStatus, long startTime) {
        this(bookId, parentId, id, title, level, position, viewType, lessonId, lessonCount, lesson, false, 0,
                coverUrl, nameDisplay, showStatus, startTime);
    }

    public boolean isLeaf() {
        return children == null;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** Lessons of one folder share the folder's id, so the lesson id tells them apart. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Bookmark)) return false;
        Bookmark other = (Bookmark) o;
        return id == other.id && viewType == other.viewType && lessonId == other.lessonId;
    }

    @Override
    public int hashCode() {
        return (31 * id + viewType) * 31 + lessonId;
    }
}
