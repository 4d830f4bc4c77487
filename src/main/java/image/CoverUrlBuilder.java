package image;

import app.data.Book2;

/**
 * The url of a book's cover image.
 */
public class CoverUrlBuilder {

    public static String getCoverUrl(Book2 book) {
        return book.coverUrl;
    }
}
