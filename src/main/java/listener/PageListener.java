package listener;

/**
 * Set on a page's host; the host calls nothing on it yet.
 */
public interface PageListener {
}
