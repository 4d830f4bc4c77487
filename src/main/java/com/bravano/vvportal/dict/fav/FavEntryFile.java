/*
 * Plain holder with no logic: the constructor copies its eight arguments, in field order, into
 * public fields that callers may still change.
 */
package com.bravano.vvportal.dict.fav;

/** A favourite entry with where its content lies in the data file. */
public class FavEntryFile {
    public int indexXId;
    public String entryId;
    public int entryXId;
    public int dataOffset;
    public int dataSize;
    public String fileName;
    public int offsetXId;
    public String entryValue;

    public FavEntryFile(int indexXId, String entryId, int entryXId, int dataOffset, int dataSize, String fileName, int offsetXId, String entryValue) {
        this.indexXId = indexXId;
        this.entryId = entryId;
        this.entryXId = entryXId;
        this.dataOffset = dataOffset;
        this.dataSize = dataSize;
        this.fileName = fileName;
        this.offsetXId = offsetXId;
        this.entryValue = entryValue;
    }
}
