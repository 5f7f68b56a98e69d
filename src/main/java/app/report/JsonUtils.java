package app.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers of the report code.
 */
public final class JsonUtils {
    /** The device header sent with every request of the engine that holds this instance. */
    public final JSONObject header = new JSONObject();

    public JSONObject getHeader() {
        return header;
    }
    public AppConfig2 config;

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
}
