package helpers;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Merges event properties: each key of src replaces the one in dst; dates are written as text in
 * the given time zone ("yyyy-MM-dd HH:mm:ss.SSS").
 */
public final class JsonUtils {
    public static void mergeProperties(JSONObject src, JSONObject dst, TimeZone timeZone) throws JSONException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        format.setTimeZone(timeZone);
        Iterator<String> keys = src.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = src.get(key);
            dst.put(key, value instanceof Date ? format.format((Date) value) : value);
        }
    }
}
