package pay;

/** Event: an item was paid for (first = item type, second = item id). */
public class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
