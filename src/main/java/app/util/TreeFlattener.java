package app.util;

import java.util.ArrayList;
import java.util.List;

import lesson.Bookmark;

/**
 * Turns a catalog tree into its visible rows: every root, and the children of expanded folders, in
 * order. Each node keeps its own level.
 */
public class TreeFlattener {
    public static ArrayList<Bookmark> flatten(List<Bookmark> roots) {
        ArrayList<Bookmark> rows = new ArrayList<>();
        add(rows, roots);
        return rows;
    }

    private static void add(ArrayList<Bookmark> rows, List<Bookmark> nodes) {
        if (nodes == null) return;
        for (Bookmark node : nodes) {
            rows.add(node);
            if (!node.isLeaf() && node.expanded) {
                add(rows, node.children);
            }
        }
    }
}
