/*
 * Null-safe close, compare and text checks used around the event store's cursors, streams and
 * transactions.
 */
package report;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.Closeable;

/** Small null-safe helpers of the event store. */
public final class CommonUtils {
    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Close failures are swallowed, so this can run in a finally block without hiding an earlier
     * exception.
     */
    public static void closeStream(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Two nulls count as equal; a null and a non-null never do.
     */
    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public static boolean hasText(String s) {
        return !TextUtils.isEmpty(s);
    }

    /**
     * Ends a transaction only while one is open and swallows errors, so a finally block can call
     * it even when beginTransaction was never reached.
     */
    public static void endTransaction(SQLiteDatabase db) {
        try {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        } catch (Exception ignored) {
        }
    }
}
