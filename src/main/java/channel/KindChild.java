/*
 * A node of the category tree. Each node holds its children directly, so one root object carries
 * the whole subtree.
 */
package channel;

import java.util.List;

/** A node of the category tree: a LEAF, or a PARENT with children. */
public class KindChild {
    public int categoryId;
    public int parentId;
    public int libraryId;
    public String code;
    public String name;
    public long updateTime;
    public List<KindChild> children;
    public int order;
    public int status;

    public KindChild(int categoryId, int parentId, int libraryId, String code, String name, long updateTime, List<KindChild> children, int order, int status) {
        this.categoryId = categoryId;
        this.parentId = parentId;
        this.libraryId = libraryId;
        this.code = code;
        this.name = name;
        this.updateTime = updateTime;
        // Keeps the caller's list object itself, so later changes to that list show through this
        // node.
        this.children = children;
        this.order = order;
        this.status = status;
    }

    /**
     * Two marker values. No field of this class is tied to them in the code.
     */
    public static final int LEAF = 0;
    public static final int PARENT = 1;
}
