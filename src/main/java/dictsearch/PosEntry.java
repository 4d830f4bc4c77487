package dictsearch;

/** The part-of-speech group of an index entry. */
public class PosEntry {
    public int offsetXId;
    public String posg;

    public PosEntry(int offsetXId, String posg) {
        this.offsetXId = offsetXId;
        this.posg = posg;
    }
}
