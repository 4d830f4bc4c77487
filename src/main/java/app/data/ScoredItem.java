/*
 * Pairs an item id with a score and rank. Items sort in descending order and compare by value,
 * ignoring the selected flag.
 */
package app.data;

import java.io.Serializable;
import java.util.Objects;

public class ScoredItem implements Serializable, Comparable<ScoredItem> {
    public int id;
    public boolean selected;
    public int score;
    public int rank;

    public ScoredItem(int id, int score, int rank) {
        this.id = id;
        this.score = score;
        this.rank = rank;
    }

    @Override
    public int compareTo(ScoredItem another) {
        // Negating the result gives descending order by score, then by rank when scores are equal.
        // Example: scores 5 and 3 give 5 - 3 = 2, negated to -2, so the item with score 5 comes
        // first.
        return -(score != another.score ? score - another.score : rank - another.rank);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ScoredItem.class != o.getClass()) return false;

        ScoredItem that = (ScoredItem) o;

        if (rank != that.rank) return false;
        if (id != that.id) return false;
        return score == that.score;
    }

    @Override
    public int hashCode() {
        return Objects.hash(rank, id, score);
    }
}
