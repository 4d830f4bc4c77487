/*
 * Carries one index entry together with its entry value, word, xml content and data position. The
 * constructor copies its eleven arguments into public fields in declaration order, with no checks
 * or defaults, so null strings and any int values pass through unchanged.
 */
package dictentry;

/** A type 0 index entry with its entry, xml content and data offset. */
public class IndexEntry {
    public int indexXId;
    public int indexOffsetXId;
    public int entryXId;
    public String entryValue;
    public String wordValue;
    public String xmlContent;
    public int dataOffset;
    public int dataSize;
    public String fileName;
    public String entryId;
    public int type;

    /**
     * The first three parameters are all int ids. Passing them in the wrong order still compiles,
     * so callers must keep this exact order.
     */
    public IndexEntry(int indexXId, int indexOffsetXId, int entryXId, String entryValue, String wordValue, String xmlContent, int dataOffset, int dataSize, String fileName, String entryId, int type) {
        this.indexXId = indexXId;
        this.indexOffsetXId = indexOffsetXId;
        this.entryXId = entryXId;
        this.entryValue = entryValue;
        this.wordValue = wordValue;
        this.xmlContent = xmlContent;
        this.dataOffset = dataOffset;
        this.dataSize = dataSize;
        this.fileName = fileName;
        this.entryId = entryId;
        this.type = type;
    }
}
