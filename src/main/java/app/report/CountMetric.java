/*
 * Builds a count metric whose params hold the count and the tag.
 */
package app.report;

import org.json.JSONException;
import org.json.JSONObject;

/** A counter metric: count under a tag. */
public class CountMetric extends MetricsPayload {
    public CountMetric(long count, String tag) {
        params = new JSONObject();
        try {
            // A null tag adds no tag key, and any JSONException is swallowed.
            params.put("count", count).put("tag", tag);
        } catch (JSONException ignored) {
        }
    }
}
