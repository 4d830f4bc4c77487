package app.util;

import java.util.ArrayList;
import java.util.List;

import app.menu.Bookmark;

/**
 * Turns a menu tree into its visible rows: every root, and the children of expanded folders, in
 * order, each with its depth as level.
 */
public class TreeFlattener {
    public static ArrayList<Bookmark> flatten(List<Bookmark> roots) {
        ArrayList<Bookmark> rows = new ArrayList<>();
        add(rows, roots, 0);
        return rows;
    }

    private static void add(ArrayList<Bookmark> rows, List<Bookmark> nodes, int level) {
        if (nodes == null) return;
        for (Bookmark node : nodes) {
            node.level = level;
            rows.add(node);
            if (!node.isLeaf() && node.expanded) {
                add(rows, node.children, level + 1);
            }
        }
    }
}
