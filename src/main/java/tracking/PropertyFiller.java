/*
 * Copies every property from source to dest. Date values become text in the given time zone, and
 * all other values are copied as they are.
 */
package tracking;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/** Copies properties, writing dates as text in the given time zone. */
public final class PropertyFiller {
    public static void copy(JSONObject source, JSONObject dest, TimeZone timeZone) throws JSONException {
        // A new formatter is built on each call, so no formatter instance is shared between
        // threads. The output has millisecond precision.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(timeZone);
        for (Iterator<String> it = source.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = source.get(key);
            // Keys already in dest are overwritten. Non-Date values, including nested objects, are
            // put by reference rather than copied.
            dest.put(key, value instanceof Date ? format.format((Date) value) : value);
        }
    }
}
