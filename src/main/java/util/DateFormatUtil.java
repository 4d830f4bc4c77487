package util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** The day format of dates shown to the user. */
public class DateFormatUtil {

    public static DateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }
}
