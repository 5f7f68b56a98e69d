/*
 * Builds a report JSON through chained calls. Each method returns the same body and swallows JSON
 * failures, so a rejected value is simply left out.
 */
package crashbody;

import org.json.JSONObject;

/** A crash report body under construction: top-level values and the "filters" object. */
public final class CrashBody {
    public final JSONObject json = new JSONObject();

    public CrashBody put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception ignored) {
        }
        return this;
    }

    public CrashBody addFilter(String key, String value) {
        try {
            JSONObject filters = json.optJSONObject("filters");
            // The "filters" object is created on first use, and a non-object value already under
            // "filters" is replaced.
            if (filters == null) {
                filters = new JSONObject();
                json.put("filters", filters);
            }
            filters.put(key, value);
        } catch (Exception ignored) {
        }
        return this;
    }
}
