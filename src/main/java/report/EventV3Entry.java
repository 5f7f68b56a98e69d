/*
 * Adds the event name column of the eventv3 table to the common columns, read and written after
 * the base class handles the shared ones.
 */
package report;

import android.content.ContentValues;
import android.database.Cursor;

/** A named v3 event row. */
public final class EventV3Entry extends BaseEvent {
    public String event;

    @Override
    public String tableName() {
        return "eventv3";
    }

    @Override
    public void readCursor(Cursor cursor) {
        super.readCursor(cursor);
        event = cursor.getString(cursor.getColumnIndexOrThrow("event"));
    }

    @Override
    public void writeValues(ContentValues cv) {
        super.writeValues(cv);
        cv.put("event", event);
    }
}
