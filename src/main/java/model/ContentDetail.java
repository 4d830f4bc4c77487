package model;

import java.util.List;
import app.data.ContentItem;

/** An item whose contents are being loaded: its id, its parent, the contents and whether it is marked. */
public class ContentDetail {
    public int id;
    public int parentId;
    public List<ContentItem> contents;
    public int markState;

    public ContentDetail(int id, int parentId) {
        this.id = id;
        this.parentId = parentId;
    }
}
