package device;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import report.ReportSink;

/** Writes a self-report metric as JSON: its names, code, version, keys and tags, and its error details. */
public final class MetricsFormatter {
    public static JSONObject format(Object metric) {
        ReportSink sink = (ReportSink) metric;
        JSONObject json = new JSONObject();
        try {
            json.put("metrics_category", sink.getCategory());
            json.put("metrics_name", sink.getEventName());
            json.put("code", sink.getCode());
            json.put("version", sink.getVersion());
            json.put("keys", new JSONArray(sink.getKeys()));
            json.put("tags", new JSONArray(sink.getTags()));
            sink.fillErrorInfo(json);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
