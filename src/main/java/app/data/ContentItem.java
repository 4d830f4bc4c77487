package app.data;

/** One extended field of an item: its relation, content and field ids, type, html and name. */
public class ContentItem {
    public int relationId;
    public int contentId;
    public int fieldId;
    public int fieldType;
    public String contentHtml;
    public String fieldName;

    public ContentItem(int relationId, int contentId, int fieldId, int fieldType, String contentHtml, String fieldName) {
        this.relationId = relationId;
        this.contentId = contentId;
        this.fieldId = fieldId;
        this.fieldType = fieldType;
        this.contentHtml = contentHtml;
        this.fieldName = fieldName;
    }
}
