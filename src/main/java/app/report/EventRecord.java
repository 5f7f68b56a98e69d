package app.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tracked event (name and parameters) as it goes into an event pack; a v3 event of table eventv3.
 */
public class EventRecord extends CustomEvent {
    public final String event;

    public EventRecord(String event, JSONObject params, long timestamp) {
        super(event, params == null ? null : params.toString());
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
