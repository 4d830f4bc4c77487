package util;

/**
 * Small parsing helpers of the UI.
 */
public class AgeUtil {
    /** The integer a text holds, or 0 when it is empty or no number. */
    public static int parseValue(String text) {
        if (text == null) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
