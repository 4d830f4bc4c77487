package listener;

/**
 * Registered with a page's host; the host calls nothing on it yet.
 */
public interface HostListener {
}
