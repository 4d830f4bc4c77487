package util;

import com.bravano.vvportal.BaseApplication;

import app.data.Announcement;
import app.data.Book2;
import app.data.Series;

import device.AppContextHolder;

/** Texts and sizes for sharing and showing items. */
public final class ShareTextFormatter {

    /**
     * How a tap opens a book: 2 opens it (free, owned, or a member book for a member), 1 asks a
     * visitor to sign in first, 0 shows its detail page (a paid book not owned).
     */
    public static int getOpenType(Book2 book) {
        if (book.isHidden() || (book.charge != 2 && book.charge != 3)) return 2;
        Announcement user = BaseApplication.instance.getCurrentUser();
        if (user == null || user.isTypeTwo()) return 1;
        return book.charge == 2 ? 2 : 0;
    }

    /**
     * A series' download state after one of its books reports status (0 progress, 1 started, 2
     * paused, 3 done, 4 failed): {state as in pages, progress as in year}.
     */
    public static int[] computeProgress(Series series, int bookId, int status, int pages) {
        int state = status == 0 ? 1 : status;
        return new int[]{state, state == 3 ? 100 : series.year};
    }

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
