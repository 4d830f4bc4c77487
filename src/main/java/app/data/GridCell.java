/*
 * Identifies a cell by row, column and page, with span and depth as extra attributes, and offers
 * checks that compare only part of that position.
 */
package app.data;

import java.util.Objects;

public class GridCell {
    private int row;
    private int column;
    private int page;
    private int span;
    private int depth;

    public GridCell(int row, int column, int page, int span, int depth) {
        this.row = row;
        this.column = column;
        this.page = page;
        this.span = span;
        this.depth = depth;
    }

    public int getDepth() {
        return depth;
    }

    public int getSpan() {
        return span;
    }

    public boolean isSamePage(GridCell another) {
        return page == another.page;
    }

    /**
     * The parameter shadows the field, so this compares the argument with this.column.
     */
    public boolean isInColumn(int column) {
        return column == this.column;
    }

    public boolean isSameColumn(GridCell another) {
        return column == another.column;
    }

    /**
     * row, column, page and span decide equality, and hashCode uses the same four; depth is
     * ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || GridCell.class != o.getClass()) return false;

        GridCell gridCell = (GridCell) o;

        if (row != gridCell.row) return false;
        if (column != gridCell.column) return false;
        if (page != gridCell.page) return false;
        return span == gridCell.span;
    }

    /**
     * Ignores page and span: cells at row 1, column 2 on pages 0 and 3 are at the same position
     * yet not equal.
     */
    public boolean isSamePosition(GridCell another) {
        return row == another.row && column == another.column;
    }

    @Override
    public int hashCode() {
        return Objects.hash(row, column, page, span);
    }
}
