package lesson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A book's or course's lessons as they play: the lesson tags in order, the catalog tree the menu
 * shows (roots), and how many lessons may be played without buying (freeLimit).
 */
public class BookPlaylist implements Serializable {
    public int bookId;
    public int bookType;
    public String name;
    public String author;
    public String coverUrl;
    public String summary;
    public long id;
    /** The lesson to open, as an index into tags. */
    public int position;
    public int lessonCount;
    public long updateTime;
    public final ArrayList<Bookmark> roots;
    public final ArrayList<BookTag> tags;
    public int freeLimit;
    public int progress;
    public String bgmUrl;
    public String bgmName;

    public BookPlaylist(int bookId, int bookType, String name, String author, String coverUrl, String summary,
                        long id, int position, int lessonCount, long updateTime, ArrayList<Bookmark> roots,
                        ArrayList<BookTag> tags, int freeLimit, int progress, String bgmUrl, String bgmName) {
        this.bookId = bookId;
        this.bookType = bookType;
        this.name = name;
        this.author = author;
        this.coverUrl = coverUrl;
        this.summary = summary;
        this.id = id;
        this.position = position;
        this.lessonCount = lessonCount;
        this.updateTime = updateTime;
        this.roots = roots != null ? roots : new ArrayList<>();
        this.tags = tags != null ? tags : new ArrayList<>();
        this.freeLimit = freeLimit;
        this.progress = progress;
        this.bgmUrl = bgmUrl;
        this.bgmName = bgmName;
    }
}
