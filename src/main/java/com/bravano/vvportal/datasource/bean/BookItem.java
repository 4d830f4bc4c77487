package com.bravano.vvportal.datasource.bean;

import java.io.Serializable;

/**
 * One news item of a channel: its id, series, title and description.
 */
public class BookItem implements Serializable {
    public int id;
    public int seriesId;
    public String title;
    public String description;

    public BookItem(int id, int seriesId, String title, String description) {
        this.id = id;
        this.seriesId = seriesId;
        this.title = title;
        this.description = description;
    }
}
