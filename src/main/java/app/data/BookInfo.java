/*
 * Holds one book's descriptive, file and purchase data as public fields, all filled through the
 * constructor. Four optional JSON strings passed to the constructor are each reduced to a
 * two-element name/value array by parseNameValue, and isValidPair tells whether such an array has
 * both parts. Identity rests on a fixed subset of fields shared by equals and hashCode. The other
 * fields, such as title, position, settings and the parsed arrays, never affect equality.
 */
package app.data;

import android.text.TextUtils;

import com.bravano.vvportal.datasource.bean.BookBuySetting;

import lesson.BookPlaylist;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class BookInfo implements Serializable {
    public int position;
    public BookPlaylist settings;
    public int openType;
    public int level;
    public String author2;
    public String category2;
    public long publishTime2;
    public List<KeyValue> channels;
    public String settingsJson;
    public Book2 bookSummary;
    public String publisher2;
    public String isbn;
    public int sortOrder;
    public int status2;
    public String fileUrl;
    public int fileSize;
    public int pdfVersion;
    public ArrayList<Book2> relatedBooks;
    public int isVisible;
    public String coverUrl2;
    public int isBuyable;
    public String bookIdentifier;
    public String title;
    public int pageCount;

    /**
     * Each of these arrays always has length 2, holding name then value. An entry is null when its
     * JSON was empty or could not be parsed, and empty when the key was absent.
     */
    public String[] nameArr;
    public String[] valueArr;
    public String[] extraArr;
    public String[] otherArr;
    public List<BookBuySetting> buySettings;

    public BookInfo(Book2 bookSummary, String publisher2, String isbn, long publishTime2,
                    String category2, int sortOrder, String fileUrl, int fileSize, int pdfVersion,
                    ArrayList<Book2> relatedBooks, int isVisible, int status2, int level,
                    BookPlaylist settings, int openType, String author2, String settingsJson,
                    List<KeyValue> channels, String otherInfoJson, String label, String extraInfoJson, String buySettingsJson, int isBuyable, int position, String coverUrl2,
                    List<BookBuySetting> buySettings) {
        this.buySettings = buySettings;
        this.coverUrl2 = coverUrl2;
        this.isBuyable = isBuyable;
        this.position = position;
        // The label argument, not a parameter named title, supplies title.
        this.title = label;
        this.channels = channels;
        this.openType = openType;
        this.author2 = author2;
        this.settingsJson = settingsJson;
        this.settings = settings;
        this.status2 = status2;
        this.bookSummary = bookSummary;
        this.publisher2 = publisher2;
        this.isbn = isbn;
        this.publishTime2 = publishTime2;
        this.category2 = category2;
        this.sortOrder = sortOrder;
        this.fileUrl = fileUrl;
        this.fileSize = fileSize;
        this.pdfVersion = pdfVersion;
        this.relatedBooks = relatedBooks;
        this.isVisible = isVisible;
        this.level = level;
        // Parsing reads only the constructor arguments. settingsJson feeds nameArr, otherInfoJson
        // feeds valueArr, extraInfoJson feeds extraArr and buySettingsJson feeds otherArr.
        nameArr = parseNameValue(settingsJson);
        valueArr = parseNameValue(otherInfoJson);
        extraArr = parseNameValue(extraInfoJson);
        otherArr = parseNameValue(buySettingsJson);
    }

    /**
     * Static, so a raw type code can be tested before any BookInfo exists; only 2 returns true.
     */
    public static boolean isHiddenType(int type) {
        return type == 2;
    }

    /**
     * Reads the "name" and "value" keys of a JSON object string. Null or empty input skips parsing
     * and yields {null, null}, and a string that is not a JSON object throws inside the try and
     * also yields {null, null}. For {"name":"A"} the result is {"A", ""}, because optString
     * returns an empty string for a missing key.
     */
    private String[] parseNameValue(String str) {
        String name = null;
        String value = null;
        try {
            if (!TextUtils.isEmpty(str)) {
                JSONObject jsonObject = new JSONObject(str);
                name = jsonObject.optString("name");
                value = jsonObject.optString("value");
            }
        } catch (Exception e) {
            // ignore
        }
        return new String[]{name, value};
    }

    /**
     * isBuyable and isVisible are int flags where only 1 counts as true; 0, negatives and any
     * other value read as false.
     */
    public boolean isBuyable() {
        return isBuyable == 1;
    }

    /**
     * Accepts only a two-element array whose entries are both non-null and non-empty. The {"A",
     * ""} result from parseNameValue is rejected, while {"A", "B"} passes.
     */
    public boolean isValidPair(String[] pair) {
        return pair != null && pair.length == 2 && !TextUtils.isEmpty(pair[0]) && !TextUtils.isEmpty(pair[1]);
    }

    public boolean isVisibleBook() {
        return isVisible == 1;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means an instance of a subclass never equals a
        // plain BookInfo.
        if (o == null || getClass() != o.getClass()) return false;

        BookInfo bookInfo = (BookInfo) o;

        // Primitive fields are compared first, then the nullable references through
        // Objects.equals, which treats two nulls as equal.
        if (publishTime2 != bookInfo.publishTime2)
            return false;
        if (sortOrder != bookInfo.sortOrder)
            return false;
        if (fileSize != bookInfo.fileSize)
            return false;
        if (pdfVersion != bookInfo.pdfVersion)
            return false;
        if (isVisible != bookInfo.isVisible)
            return false;
        if (!Objects.equals(bookSummary, bookInfo.bookSummary))
            return false;
        if (!Objects.equals(publisher2, bookInfo.publisher2))
            return false;
        if (!Objects.equals(isbn, bookInfo.isbn))
            return false;
        if (!Objects.equals(category2, bookInfo.category2))
            return false;
        if (!Objects.equals(fileUrl, bookInfo.fileUrl)) return false;
        return Objects.equals(relatedBooks, bookInfo.relatedBooks);

    }

    @Override
    public int hashCode() {
        // Mixes exactly the eleven fields that equals compares, so equal objects always hash the
        // same; a null reference contributes 0.
        int result = bookSummary != null ? bookSummary.hashCode() : 0;
        result = 31 * result + (publisher2 != null ? publisher2.hashCode() : 0);
        result = 31 * result + (isbn != null ? isbn.hashCode() : 0);
        // Folds the long's high half into its low half before truncating. For publishTime2 = 2^32
        // + 5, the shift gives 1, (2^32 + 5) ^ 1 = 2^32 + 4, and truncation leaves 4.
        result = 31 * result + (int) (publishTime2 ^ (publishTime2 >>> 32));
        result = 31 * result + (category2 != null ? category2.hashCode() : 0);
        result = 31 * result + sortOrder;
        result = 31 * result + (fileUrl != null ? fileUrl.hashCode() : 0);
        result = 31 * result + fileSize;
        result = 31 * result + pdfVersion;
        result = 31 * result + (relatedBooks != null ? relatedBooks.hashCode() : 0);
        result = 31 * result + isVisible;
        return result;
    }
}
