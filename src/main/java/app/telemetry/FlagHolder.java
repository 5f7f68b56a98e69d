package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

/** One span of a session: its label, wall duration and CPU time in ms, and state. */
public final class FlagHolder {
    public String label;
    public long duration;
    public long cpuTime;
    public String state;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("label", label);
            json.put("duration", duration);
            json.put("cpu_time", cpuTime);
            json.put("state", state);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
