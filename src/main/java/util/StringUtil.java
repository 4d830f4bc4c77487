package util;

import android.widget.TextView;

public class StringUtil {
    /** Sets the text, or clears it for null. */
    public static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }
}
