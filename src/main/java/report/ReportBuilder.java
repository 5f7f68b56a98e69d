package report;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds a report's JSON body. */
public class ReportBuilder {
    public final JSONObject json = new JSONObject();

    public void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /** Copies every key of from into into; an object under a key both hold is merged in turn. */
    public static void merge(JSONObject into, JSONObject from) throws JSONException {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = from.get(key);
            Object old = into.opt(key);
            if (value instanceof JSONObject && old instanceof JSONObject) {
                merge((JSONObject) old, (JSONObject) value);
            } else {
                into.put(key, value);
            }
        }
    }

    /** Puts key: value into the object held under group (created when missing). */
    public static void putFilter(JSONObject json, String group, String key, String value) throws JSONException {
        JSONObject filters = json.optJSONObject(group);
        if (filters == null) {
            filters = new JSONObject();
            json.put(group, filters);
        }
        filters.put(key, value);
    }
}
