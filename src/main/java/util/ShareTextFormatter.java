package util;

import android.view.View;
import android.widget.ImageView;

import com.bravano.vvportal.BaseApplication;

import cn.touchv.a4AECy2.R;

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

    /** How a bought book is read: 0 in its media viewer (courses, quizzes, videos), 2 in the reader. */
    public static int getReadType(Book2 book) {
        return ItemTypes.isMultimedia(book.kind) ? 0 : 2;
    }

    /** The flag on a book's cover that tells a course, a quiz or a video book by its kind; other books show none. */
    public static void setTypeFlag(ImageView flag, int kind, int type) {
        int flagRes = 0;
        if (ItemTypes.isCourseBook(kind)) flagRes = R.drawable.type_flag_course;
        else if (ItemTypes.isQuizBook(kind)) flagRes = R.drawable.type_flag_quiz;
        else if (ItemTypes.isVideoBook(kind)) flagRes = R.drawable.type_flag_video;
        if (flagRes == 0) {
            flag.setVisibility(View.GONE);
        } else {
            flag.setImageResource(flagRes);
            flag.setVisibility(View.VISIBLE);
        }
    }

    public static int getScreenWidth() {
        return AppContextHolder.getDisplayMetrics().widthPixels;
    }
}
