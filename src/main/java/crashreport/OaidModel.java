/*
 * A stored OAID record that round-trips through JSON. toMap names each field by its JSON key,
 * toJson and toString build the text from that map, and fromJson reads it back.
 */
package crashreport;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** A stored OAID: the id, its session, the limit flag, what the lookup took, when, how many lookups, extra details and the SDK that stored it. */
public final class OaidModel {
    public final String id;
    public final String sessionId;
    public final Boolean limited;
    public final Long cost;
    public final Long time;
    public final Integer requestCount;
    public final Object extra;
    public final int source;

    public OaidModel(String id, String sessionId, Boolean limited, Long cost, Long time, Integer requestCount, Object extra, int source) {
        this.id = id;
        this.sessionId = sessionId;
        this.limited = limited;
        this.cost = cost;
        this.time = time;
        this.requestCount = requestCount;
        this.extra = extra;
        this.source = source;
    }

    /** The model read back from toJson's text; null for text that is not such an object. */
    public static OaidModel fromJson(String text) {
        try {
            JSONObject json = new JSONObject(text);
            // Absent numeric keys read back as 0, not null, while an absent is_track_limited stays
            // null. A model saved with cost null therefore comes back with cost 0.
            return new OaidModel(json.optString("id", null), json.optString("req_id", null),
                    json.has("is_track_limited") ? json.getBoolean("is_track_limited") : null,
                    json.optLong("take_ms"), json.optLong("time"), json.optInt("query_times"),
                    json.opt("hw_id_version_code"), json.optInt("source"));
        } catch (Exception e) {
            // Text that isn't a JSON object, or an is_track_limited value that can't be read as a
            // boolean, ends here.
            return null;
        }
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Field and key names differ: sessionId is stored as req_id, cost as take_ms, requestCount
        // as query_times and extra as hw_id_version_code.
        map.put("req_id", sessionId);
        map.put("is_track_limited", limited);
        map.put("take_ms", cost);
        map.put("time", time);
        map.put("query_times", requestCount);
        map.put("hw_id_version_code", extra);
        map.put("source", source);
        return map;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : toMap().entrySet()) {
                // JSONObject.put with a null value removes the key, so null fields are left out of
                // the JSON.
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
