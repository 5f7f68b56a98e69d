package app.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tracked event (name and parameters) as it goes into an event pack.
 */
public class EventRecord extends MetricsPayload {
    public final String event;
    public final long timestamp;

    public EventRecord(String event, JSONObject params, long timestamp) {
        this.event = event;
        this.params = params;
        this.timestamp = timestamp;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("event", event);
        json.put("params", params != null ? params : new JSONObject());
        json.put("local_time_ms", timestamp);
        return json;
    }
}
