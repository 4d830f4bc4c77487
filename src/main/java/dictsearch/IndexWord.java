/*
 * A plain holder for one joined index row. The constructor copies its nine arguments into public,
 * mutable fields in declaration order.
 */
package dictsearch;

/** A dictionary index row joined with its translation and entry value. */
public class IndexWord {
    public int xId;
    public String wordValue;
    public String translationValue;
    public String value;
    public int type;
    public int offsetXId;
    public int entryXId;
    public String refId;
    public String prtId;

    /**
     * Its parameters match the first nine of ExampleItem's constructor in the same order;
     * ExampleItem adds only phraseXId.
     */
    public IndexWord(int xId, String wordValue, String translationValue, String value, int type, int offsetXId, int entryXId, String refId, String prtId) {
        this.xId = xId;
        this.wordValue = wordValue;
        this.translationValue = translationValue;
        this.value = value;
        this.type = type;
        this.offsetXId = offsetXId;
        this.entryXId = entryXId;
        this.refId = refId;
        this.prtId = prtId;
    }
}
