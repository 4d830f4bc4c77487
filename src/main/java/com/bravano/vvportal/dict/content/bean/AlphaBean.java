package com.bravano.vvportal.dict.content.bean;

/** One letter section of the index (tAlphaSectionIndex): where its words, examples and phrases start and how many. */
public class AlphaBean {
    public String alpha;
    public int indexOffset;
    public int indexSize;
    public int exampleOffset;
    public int exampleSize;
    public int phraseOffset;
    public int phraseSize;
    public int xId;

    public AlphaBean(String alpha, int indexOffset, int indexSize, int exampleOffset, int exampleSize, int phraseOffset, int phraseSize) {
        this.alpha = alpha;
        this.indexOffset = indexOffset;
        this.indexSize = indexSize;
        this.exampleOffset = exampleOffset;
        this.exampleSize = exampleSize;
        this.phraseOffset = phraseOffset;
        this.phraseSize = phraseSize;
    }

    public void setXId(int xId) {
        this.xId = xId;
    }
}
