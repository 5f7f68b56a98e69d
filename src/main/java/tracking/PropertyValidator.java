package tracking;

import java.util.Date;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/** Property names start with a letter (or '#'), then up to 49 letters, digits or '_'; values are plain JSON values or dates. */
public final class PropertyValidator {
    private static final Pattern KEY = Pattern.compile("^[#a-zA-Z][a-zA-Z0-9_]{0,49}$");

    public static boolean isValid(JSONObject properties) {
        if (properties == null) {
            return true;
        }
        for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = properties.opt(key);
            if (!KEY.matcher(key).matches() || !(value instanceof String || value instanceof Number
                    || value instanceof Boolean || value instanceof Date || value instanceof JSONArray
                    || value instanceof JSONObject)) {
                return false;
            }
        }
        return true;
    }
}
