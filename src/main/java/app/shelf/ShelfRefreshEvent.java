package app.shelf;

/** Event: the book shelf should reload (after a login). */
public class ShelfRefreshEvent {
}
