package app.listener;

import app.data.Book2;

/**
 * Receives taps on the books of a slider row.
 */
public interface SliderListener {
    void onSliderClick(Book2 book);
}
