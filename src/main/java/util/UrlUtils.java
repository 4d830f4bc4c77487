package util;

/**
 * Names derived from urls.
 */
public class UrlUtils {

    /** A file name for the url: its last path segment with the url's hash, safe on any file system. */
    public static String toFileName(String url) {
        String last = url.substring(url.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        return Integer.toHexString(url.hashCode()) + "_" + last;
    }
}
