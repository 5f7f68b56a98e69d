package app.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers of the report code.
 */
public final class JsonUtils {
    public AppLogConfig config;

    /**
     * Puts value under key; a null value removes the key.
     */
    public static void put(JSONObject object, String key, String value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The device header of the applog instance config belongs to (empty without one). */
    public JSONObject getHeader() {
        return config == null ? new JSONObject() : config.header;
    }
}
