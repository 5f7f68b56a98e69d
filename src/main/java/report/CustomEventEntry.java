/*
 * Adds the category column of the custom_event table to the common event columns, reading and
 * writing it after the base class has handled the shared ones.
 */
package report;

import android.content.ContentValues;
import android.database.Cursor;

/** A custom event row, named by its category. */
public final class CustomEventEntry extends BaseEvent {
    public String category;

    @Override
    public String tableName() {
        return "custom_event";
    }

    @Override
    public void readCursor(Cursor cursor) {
        super.readCursor(cursor);
        category = cursor.getString(cursor.getColumnIndexOrThrow("category"));
    }

    @Override
    public void writeValues(ContentValues cv) {
        super.writeValues(cv);
        cv.put("category", category);
    }
}
