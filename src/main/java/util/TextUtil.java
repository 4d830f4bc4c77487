package util;

/** Plain text clean-up for names the server sends. */
public final class TextUtil {

    private TextUtil() {
    }

    /** null becomes ""; runs of white space (line breaks included) become one space, and the ends are trimmed. */
    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("\\s+", " ").trim();
    }
}
