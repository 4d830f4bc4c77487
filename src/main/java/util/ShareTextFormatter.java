package util;

import app.data.Book2;
import app.data.Series;
import device.AppContextHolder;

/** Texts and sizes for sharing and showing items. */
public final class ShareTextFormatter {

    /** A book's share text: its name, then its short intro when it has one. */
    public static String getBookText(Book2 book) {
        return joinLines(book.name, book.simpleIntro != null ? book.simpleIntro : book.intro);
    }

    /** A series' share text: its name, then its description. */
    public static String getSeriesText(Series series) {
        return joinLines(series.name, series.description);
    }

    private static String joinLines(String first, String second) {
        if (first == null) first = "";
        return second == null || second.isEmpty() ? first : first + "\n" + second;
    }

    public static int getScreenWidth() {
        return AppContextHolder.getDisplayMetrics().widthPixels;
    }
}
