package app.event;

import app.data.Book2;

/**
 * Receives taps on books shown in channel rows.
 */
public interface EventListener {
    void onBookClick(Book2 book);
}
