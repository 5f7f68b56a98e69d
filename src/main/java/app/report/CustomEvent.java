package app.report;

import android.content.ContentValues;

/** A named v3 event with its parameters as JSON text (table eventv3). */
public class CustomEvent extends MetricsPayload {
    public String eventName;
    public String paramsJson;

    public CustomEvent(String eventName, String paramsJson) {
        this.eventName = eventName;
        this.paramsJson = paramsJson;
    }

    @Override
    public String tableName() {
        return "eventv3";
    }

    @Override
    public void writeValues(ContentValues values) {
        super.writeValues(values);
        values.put("event", eventName);
        values.put("properties", paramsJson);
    }
}
