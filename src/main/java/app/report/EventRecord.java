package app.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tracked event (name and parameters) as it goes into an event pack.
 */
public class EventRecord extends MetricsPayload {
    public final String event;

    public EventRecord(String event, JSONObject params, long timestamp) {
        this.event = event;
        this.params = params;
        this.timestamp = timestamp;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("event", event);
            json.put("params", params != null ? params : new JSONObject());
            json.put("local_time_ms", timestamp);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
