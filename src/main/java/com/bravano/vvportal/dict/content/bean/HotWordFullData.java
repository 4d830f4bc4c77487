/*
 * Plain holder whose public fields the constructor fills in argument order and callers may still
 * change. Besides offsetXId, entryXId and refId, which the HotWord table also has, it carries the
 * word value, the translation and prtId.
 */
package com.bravano.vvportal.dict.content.bean;

/** A hot word with its entry value and translation. */
public class HotWordFullData {
    public int xId;
    public String wordValue;
    public String value;
    public String translation;
    public int offsetXId;
    public int entryXId;
    public String refId;
    public String prtId;

    public HotWordFullData(int xId, String wordValue, String value, String translation, int offsetXId, int entryXId, String refId, String prtId) {
        this.xId = xId;
        this.wordValue = wordValue;
        this.value = value;
        this.translation = translation;
        this.offsetXId = offsetXId;
        this.entryXId = entryXId;
        this.refId = refId;
        this.prtId = prtId;
    }
}
