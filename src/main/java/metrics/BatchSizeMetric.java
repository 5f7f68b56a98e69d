package metrics;

import org.json.JSONException;
import org.json.JSONObject;

import app.report.MetricsPayload;

/** The number of events saved in one batch. */
public class BatchSizeMetric extends MetricsPayload {
    public BatchSizeMetric(int size) {
        params = new JSONObject();
        try {
            params.put("batch_size", size);
        } catch (JSONException ignored) {
        }
    }
}
