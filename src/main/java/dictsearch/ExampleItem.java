/*
 * Holds one search hit with the same fields as IndexWord plus phraseXId. The constructor copies
 * its ten arguments into public, mutable fields without checks.
 */
package dictsearch;

/** An index, phrase or example row found by a search; phraseXId is set for phrases. */
public class ExampleItem {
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
     * No default is set here. For index and example rows it holds whatever int the caller passes.
     */
    public int phraseXId;

    /**
     * Three int ids come before refId, so swapped arguments compile silently.
     */
    public ExampleItem(int xId, String wordValue, String translationValue, String value, int type, int offsetXId, int entryXId, String refId, String prtId, int phraseXId) {
        this.xId = xId;
        this.wordValue = wordValue;
        this.translationValue = translationValue;
        this.value = value;
        this.type = type;
        this.offsetXId = offsetXId;
        this.entryXId = entryXId;
        this.refId = refId;
        this.prtId = prtId;
        this.phraseXId = phraseXId;
    }
}
