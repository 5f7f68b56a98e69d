/*
 * Formats epoch milliseconds as local date-time text, using a fresh US-locale formatter on each
 * call so no formatter is shared.
 */
package common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Crash time stamps, e.g. "2024-01-02 03:04:05". */
public final class TimeFormat {
    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
