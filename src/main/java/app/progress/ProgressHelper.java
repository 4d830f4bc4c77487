package app.progress;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.record.RecordDatabase;

import app.data.Book2;
import app.data.Member;
import app.material.MaterialEntry;

/**
 * A book's reading progress, from the member's material record (the material reached out of the
 * book's total, and when).
 */
public class ProgressHelper {

    private ProgressHelper() {
    }

    private static MaterialEntry findEntry(int bookId) {
        Member member = BaseApplication.instance.getMember();
        if (member == null) {
            return null;
        }
        return RecordDatabase.getInstance(BaseApplication.instance).materialEntryDao().findRecord(member.id, bookId);
    }

    /** Percent of the book's material read, 0 with no record. */
    public static double calcBookProgress(Book2 book) {
        MaterialEntry entry = findEntry(book.id);
        if (entry == null) {
            return 0;
        }
        return percent(new CourseProgress(entry.materialIndex + 1, entry.totalMaterial));
    }

    /** The lessons reached in the course, from its material record; lessonIndex -1 means the whole course. */
    public static CourseProgress getCourseProgress(int bookId, int lessonIndex) {
        MaterialEntry entry = findEntry(bookId);
        if (entry == null || (lessonIndex != -1 && entry.courseUnitIndex != lessonIndex)) {
            return new CourseProgress(0, 0);
        }
        return new CourseProgress(entry.materialIndex + 1, entry.totalMaterial);
    }

    /** Percent of a course or quiz book done. */
    public static double calcCourseProgress(int type, CourseProgress progress) {
        return progress == null ? 0 : percent(progress);
    }

    private static double percent(CourseProgress progress) {
        if (progress.lessonCount <= 0) {
            return 0;
        }
        return Math.min(100.0, progress.finishedCount * 100.0 / progress.lessonCount);
    }

    /** When the book was last read (the record's time), 0 if never. */
    public static long getLastRead(int bookId) {
        MaterialEntry entry = findEntry(bookId);
        return entry == null ? 0L : entry.sysTime;
    }
}
