package lesson;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * A lesson of a book or course as the parser builds it from a lesson entry: its media (audio,
 * video or web page), its place in the course (order, index, catalog node) and, while it plays or
 * downloads, its state and progress.
 */
public class BookTag implements Serializable {
    public int lessonId;
    public int bookId;
    /** lesson_type: 2 audio, 3 video. */
    public int lessonType;
    /** The lesson's number in its course; lists are sorted by it. */
    public int lessonOrder;
    public String name;
    public String playUrl;
    public String subtitleUrl;
    /** has_subtitle: 1 when the lesson has a subtitle file. */
    public int hasSubtitle;
    /** In milliseconds. */
    public int duration;
    public long size;
    /** Download or play progress in percent. */
    public int progress;
    public int audioType;
    /** Download or play state (0 none, 1 loading, 2 ready, 3 done, 5 failed, as the lists use them). */
    public int state;
    /** 1 when this lesson is the selected one of its menu. */
    public int selected;
    public int width;
    public int height;
    public int encryptType;
    public String lessonAlias;
    /** The video's image. */
    public String imageUrl;
    public long createTime;
    public int webId;
    public int webServiceId;
    public int webServiceType;
    public String webName;
    public String webUrl;
    public int year;
    /** Zero-based, as Calendar.MONTH. */
    public int month;
    /** The sub book the lesson belongs to (sub_book_id). */
    public int itemId;
    public String bookIdentifier;
    /** The position of the lesson's group in the course. */
    public int groupOrder;
    public String itemName;
    public int categoryId;
    /** The lesson's icon (lesson_icon). */
    public String iconUrl;
    /** The cover of the lesson's category. */
    public String coverUrl;
    public String identifier;
    /** is_show_text: 1 shows the lesson by its text name. */
    public int showText;
    public String textName;

    /** The lesson's position in its sorted list; -1 until prepareList numbers it. */
    public int lessonIndex = -1;
    /** Sorts before lessonOrder: exam lessons get 9999 and go last. */
    public int sortIndex;
    /** The catalog node of a course's category tree that shows this lesson. */
    public Bookmark bookmark;
    /** The catalog node of a book's lesson tree that shows this lesson. */
    public Bookmark catalogNode;

    /** Status of the lesson's record: 201, 202, 204 … 210. */
    public int statusCode;
    public int value;
    public int extraValue;
    public int detailValue;

    public BookTag(int lessonId, int bookId, int lessonType, int lessonOrder, String name, String playUrl,
                   String subtitleUrl, int hasSubtitle, int duration, long size, int progress, int audioType,
                   int state, int selected, int width, int height, int encryptType, String lessonAlias,
                   String imageUrl, long createTime, int webId, int webServiceId, int webServiceType,
                   String webName, String webUrl, int year, int month, int itemId, String bookIdentifier,
                   int groupOrder, String itemName, int categoryId, String iconUrl, String coverUrl, String identifier,
                   int showText, String textName) {
        this.lessonId = lessonId;
        this.bookId = bookId;
        this.lessonType = lessonType;
        this.lessonOrder = lessonOrder;
        this.name = name;
        this.playUrl = playUrl;
        this.subtitleUrl = subtitleUrl;
        this.hasSubtitle = hasSubtitle;
        this.duration = duration;
        this.size = size;
        this.progress = progress;
        this.audioType = audioType;
        this.state = state;
        this.selected = selected;
        this.width = width;
        this.height = height;
        this.encryptType = encryptType;
        this.lessonAlias = lessonAlias;
        this.imageUrl = imageUrl;
        this.createTime = createTime;
        this.webId = webId;
        this.webServiceId = webServiceId;
        this.webServiceType = webServiceType;
        this.webName = webName;
        this.webUrl = webUrl;
        this.year = year;
        this.month = month;
        this.itemId = itemId;
        this.bookIdentifier = bookIdentifier;
        this.groupOrder = groupOrder;
        this.itemName = itemName;
        this.categoryId = categoryId;
        this.iconUrl = iconUrl;
        this.coverUrl = coverUrl;
        this.identifier = identifier;
        this.showText = showText;
        this.textName = textName;
    }

    public boolean isSelected() {
        return selected == 1;
    }

    /** A lesson shown by its text name stands in its group's row instead of under it. */
    public boolean isStandalone() {
        return isShowText(showText);
    }

    public boolean isStatus201() {
        return statusCode == 201;
    }

    public boolean isStatus202() {
        return statusCode == 202;
    }

    public boolean isStatus204() {
        return statusCode == 204;
    }

    public boolean isStatus205() {
        return statusCode == 205;
    }

    public boolean isStatus206() {
        return statusCode == 206;
    }

    public boolean isStatus207() {
        return statusCode == 207;
    }

    public boolean isStatus208() {
        return statusCode == 208;
    }

    public boolean isStatus210() {
        return statusCode == 210;
    }

    public static boolean isShowText(int showText) {
        return showText == 1;
    }

    /** An entry without a lesson type (lesson_type missing, -1, or 0) is no lesson and is left out. */
    public static boolean isIgnoredLessonType(int lessonType) {
        return lessonType < 1;
    }

    /** encrypt_type 0 is a plain file; any other type is an encrypted zip. */
    public static boolean isEncrypted(int encryptType) {
        return encryptType != 0;
    }

    /**
     * Sorts a book's lessons by sortIndex, then lessonOrder (descending when reversed), and
     * numbers them: lessonIndex becomes the position in the sorted list. The list is changed in
     * place.
     */
    public static void prepareList(List<BookTag> tags, int bookType, boolean reversed) {
        if (tags == null) return;
        Collections.sort(tags, (a, b) -> {
            if (a.sortIndex != b.sortIndex) return Integer.compare(a.sortIndex, b.sortIndex);
            return reversed ? Integer.compare(b.lessonOrder, a.lessonOrder) : Integer.compare(a.lessonOrder, b.lessonOrder);
        });
        for (int i = 0; i < tags.size(); i++) {
            tags.get(i).lessonIndex = i;
        }
    }
}
