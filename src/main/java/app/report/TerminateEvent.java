package app.report;

import android.content.ContentValues;

/** The end of a session and its length; a duration of -1 marks a resume (table terminate). */
public class TerminateEvent extends MetricsPayload {
    public long duration;

    @Override
    public String tableName() {
        return "terminate";
    }

    @Override
    public void writeValues(ContentValues values) {
        super.writeValues(values);
        values.put("duration", duration);
    }
}
