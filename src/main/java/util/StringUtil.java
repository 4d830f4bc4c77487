package util;

import android.widget.TextView;

public class StringUtil {
    /** A url-encoded value the server sends, decoded (UTF-8); a value that is not encoded comes back as it is. */
    public static String decode(String value) {
        if (value == null || value.indexOf('%') < 0) {
            return value;
        }
        try {
            return java.net.URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /** Sets the text, or clears it for null. */
    public static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }
}
