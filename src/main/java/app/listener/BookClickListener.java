package app.listener;

import app.data.Book2;

/**
 * Receives taps on the books of a book list.
 */
public interface BookClickListener {
    void onBookClick(int position, Book2 book);
}
