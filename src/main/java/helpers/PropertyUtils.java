package helpers;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Date;
import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * Checks event properties: names start with a letter and hold letters, digits and '_' (at most
 * 50); values are strings, numbers, booleans, dates, arrays or objects.
 */
public final class PropertyUtils {
    private static final Pattern NAME = Pattern.compile("^[a-zA-Z][a-zA-Z\\d_]{0,49}$");

    public static boolean checkProperties(JSONObject properties) {
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = properties.opt(key);
            if (!NAME.matcher(key).matches()) {
                return false;
            }
            if (!(value instanceof String || value instanceof Number || value instanceof Boolean
                    || value instanceof Date || value instanceof JSONArray || value instanceof JSONObject)) {
                return false;
            }
        }
        return true;
    }
}
