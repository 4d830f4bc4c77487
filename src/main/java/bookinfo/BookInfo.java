package bookinfo;

/** The web-service info of a book: its name and tag, the service, and the title, text and date the server gives. */
public class BookInfo {
    public String bookName;
    public String bookTag;
    public int webServiceId;
    public int webServiceType;
    public String otherName;
    public String description;
    public long updateTime;

    public BookInfo(String bookName, String bookTag, int webServiceId, int webServiceType, String otherName, String description, long updateTime) {
        this.bookName = bookName;
        this.bookTag = bookTag;
        this.webServiceId = webServiceId;
        this.webServiceType = webServiceType;
        this.otherName = otherName;
        this.description = description;
        this.updateTime = updateTime;
    }
}
