package cache;

import android.util.SparseArray;

import app.data.BookTrial;

/** The trial terms of each book (keyed by book id), registered as the book details are read. */
public class CategoryIndex {
    private static final CategoryIndex INSTANCE = new CategoryIndex();

    private final SparseArray<BookTrial> trials = new SparseArray<>();

    public static CategoryIndex getInstance() {
        return INSTANCE;
    }

    public synchronized void put(BookTrial trial, int bookId) {
        trials.put(bookId, trial);
    }

    /** The book's trial terms, or null when none were read. */
    public synchronized BookTrial get(int bookId) {
        return trials.get(bookId);
    }
}
