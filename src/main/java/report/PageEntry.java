/*
 * Stores one page visit in the page table, adding key, title, duration and background flag to the
 * common columns.
 */
package report;

import android.content.ContentValues;
import android.database.Cursor;

/** A page row: an enter carries the visit's duration, a leave has duration -1. */
public final class PageEntry extends BaseEvent {
    public String pageKey;
    public String pageTitle;
    /**
     * Starts at -1, so a new entry counts as a leave until a duration is set.
     */
    public long duration = -1L;
    public boolean isBackground;

    @Override
    public String tableName() {
        return "page";
    }

    public boolean isLeave() {
        return duration == -1L;
    }

    @Override
    public void readCursor(Cursor cursor) {
        super.readCursor(cursor);
        pageKey = cursor.getString(cursor.getColumnIndexOrThrow("page_key"));
        pageTitle = cursor.getString(cursor.getColumnIndexOrThrow("page_title"));
        duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
        // is_back is stored as 1 or 0; any nonzero value reads back as true.
        isBackground = cursor.getInt(cursor.getColumnIndexOrThrow("is_back")) != 0;
    }

    @Override
    public void writeValues(ContentValues cv) {
        super.writeValues(cv);
        cv.put("page_key", pageKey);
        cv.put("page_title", pageTitle);
        cv.put("duration", duration);
        cv.put("is_back", isBackground ? 1 : 0);
    }
}
