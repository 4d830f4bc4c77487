package app.listener;

import app.data.Book2;
import app.data.Series;
import app.library.BookGroup;

/**
 * Opens the pages of books, series and book groups.
 */
public interface Navigator {
    void openBook(Book2 book);

    void openSeries(Series series);

    void openGroup(BookGroup group);
}
