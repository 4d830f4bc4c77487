package dictsearch;

/** Where a word found by radical lies in the index. */
public class IndexRef {
    public int xId;
    public int type;
    public int offsetXId;
    public int entryXId;

    public IndexRef(int xId, int type, int offsetXId, int entryXId) {
        this.xId = xId;
        this.type = type;
        this.offsetXId = offsetXId;
        this.entryXId = entryXId;
    }
}
