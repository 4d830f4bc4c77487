package app.extra;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import app.data.Book2;
import app.db.SecondaryDbConnection;
import lesson.BookTag;

/**
 * The lessons (tags) of each book or course, with their exam tags apart, kept while the app runs:
 * stored from a book's detail and from a course's page data, read back for the book.
 */
public class ContentPathResolver {
    private static final SparseArray<List<BookTag>> LESSONS = new SparseArray<>();
    private static final SparseArray<List<BookTag>> EXAMS = new SparseArray<>();

    private ContentPathResolver() {
    }

    /** Stores the lessons and exams of a book or course; a null list keeps what was stored. */
    public static synchronized void resolve(SecondaryDbConnection connection, int id, List<BookTag> lessons, List<BookTag> exams) {
        if (lessons != null) {
            LESSONS.put(id, new ArrayList<>(lessons));
        }
        if (exams != null) {
            EXAMS.put(id, new ArrayList<>(exams));
        }
    }

    public static void saveLessons(SecondaryDbConnection connection, int courseId, List<BookTag> lessons, List<BookTag> exams) {
        resolve(connection, courseId, lessons, exams);
    }

    public static void saveBook(SecondaryDbConnection connection, Book2 book) {
        resolve(connection, book.id, book.tagList, null);
    }

    public static void saveBooks(SecondaryDbConnection connection, List<Book2> books) {
        for (Book2 book : books) {
            saveBook(connection, book);
        }
    }

    /** The stored lessons of the book, followed by its exams when withExams; empty when none. */
    public static synchronized List<BookTag> queryBookTags(SecondaryDbConnection connection, int bookId, int bookType, boolean withExams, int companyId) {
        List<BookTag> tags = new ArrayList<>();
        List<BookTag> lessons = LESSONS.get(bookId);
        if (lessons != null) {
            tags.addAll(lessons);
        }
        List<BookTag> exams = EXAMS.get(bookId);
        if (withExams && exams != null) {
            tags.addAll(exams);
        }
        return tags;
    }

    public static List<BookTag> loadTagList(SecondaryDbConnection connection, int bookId, int mediaType, boolean withExams, String identifier) {
        return queryBookTags(connection, bookId, mediaType, withExams, 0);
    }
}
