package app.data;

/** A splash ad: its image url and how long it shows (book_ad). */
public class BookAd {
    private int id;
    private String url;
    private long duration;

    public BookAd(int id, String url, long duration) {
        this.id = id;
        this.url = url;
        this.duration = duration;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public long getDuration() {
        return duration;
    }
}
