/*
 * Builds sample data for the adapter tests: books whose view type matches their kind, numbered
 * lists of books, series holding the books given, and channels that fill all but an id, name and
 * series list with zeros, empty strings or null.
 */
package app.adapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.Book2;
import app.data.Channel;
import app.data.Series;

/** Sample books, series and channels for the adapter tests. */
final class Items {
    static Book2 book(int id, String name, int kind) {
        Book2 book = new Book2(id, name, kind);
        // The view type is set to the kind too, so the two agree, for example both 10 for a course
        // book.
        book.viewType = kind;
        return book;
    }

    static ArrayList<Book2> books(String... names) {
        ArrayList<Book2> books = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // Ids start at 1 in name order: books("A", "B") gives ids 1 and 2, both of kind 0.
            books.add(book(i + 1, names[i], 0));
        }
        return books;
    }

    static Series series(int id, String name, Book2... books) {
        Series series = new Series();
        series.id = id;
        series.name = name;
        series.books = new ArrayList<>(Arrays.asList(books));
        return series;
    }

    static Channel channel(int id, String name, List<Series> series) {
        return new Channel(id, 0, "", "", 0, name, 0, 0, 0, "", "", 0, 0, 0, 0, 0, 0, 0, "", 0, 0, 0,
                series, null, 0, 0, 0, 0, 0, "", null, null, 0, 0, null, null, 0, 0, "", "", 0, 0, 0, 0, null);
    }
}
