package callback;

/**
 * The caller that asked for a book's detail (BookDetailLoader.loadDetailCallbackAsync); it travels
 * back with the answer in DetailLoadResult, so the subscriber can tell whose request it was.
 */
public interface ResultCallback {
}
