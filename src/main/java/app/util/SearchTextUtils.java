package app.util;

/** Turns a search word into regex text. */
public final class SearchTextUtils {
    private static final String SPECIAL = "\\^$.|+()[]{}";

    private SearchTextUtils() {
    }

    /** Escapes the regex characters of the word; the wildcards * and ? are left for the caller. */
    public static String escapeRegex(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (SPECIAL.indexOf(c) >= 0) {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
