package app.report;

import android.content.ContentValues;

import org.json.JSONObject;

/**
 * One metrics event handed to the reporter's observers, with its parameters.
 */
public class MetricsPayload {
    public JSONObject params;
    public String appId;
    public long localId;
    public String sessionId;
    public long timestamp;
    /** The row id its insert gave, -1 when the insert failed. */
    public long rowId;

    /** The event table it is saved in; none for a payload that is only reported. */
    public String tableName() {
        return null;
    }

    /** The common columns of the event tables. */
    public void writeValues(ContentValues values) {
        values.put("local_time_ms", timestamp);
        values.put("session_id", sessionId);
        values.put("_app_id", appId);
        values.put("properties", params == null ? null : params.toString());
    }

    /** The event as JSON: a copy of its parameters. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        FlowUtils.mergeInto(params, json);
        return json;
    }
}
