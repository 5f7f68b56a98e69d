/*
 * Creates the SQLite file named by the caller with one table per event kind, each starting with
 * the shared COMMON columns that BaseEvent reads and writes plus the extra columns its Entry
 * subclass adds, and a packV2 table whose columns match PackEntry.writeValues.
 */
package report;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The event database: one table per event kind, all with the common columns, and packV2 for upload packs. */
public final class DatabaseHelper extends SQLiteOpenHelper implements app.report.EventDbHelper {
    /**
     * These column names must match the keys used in BaseEvent.readCursor and writeValues, or
     * reads throw and inserts fail.
     */
    private static final String COMMON = "_id INTEGER PRIMARY KEY AUTOINCREMENT, local_time_ms INTEGER, "
            + "tea_event_index INTEGER, session_id TEXT, user_id INTEGER, user_unique_id TEXT, user_type INTEGER, "
            + "ssid TEXT, ab_sdk_version TEXT, _app_id TEXT, properties TEXT";

    public final EventEngine engine;

    public DatabaseHelper(EventEngine engine, String name) {
        // Schema version is 1, so onUpgrade is not called until this number is raised.
        super(engine.app.context, name, null, 1);
        this.engine = engine;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE launch (" + COMMON + ")");
        db.execSQL("CREATE TABLE terminate (" + COMMON + ", duration INTEGER)");
        db.execSQL("CREATE TABLE page (" + COMMON + ", page_key TEXT, page_title TEXT, duration INTEGER, is_back INTEGER)");
        db.execSQL("CREATE TABLE eventv3 (" + COMMON + ", event TEXT)");
        db.execSQL("CREATE TABLE custom_event (" + COMMON + ", category TEXT)");
        db.execSQL("CREATE TABLE trace (" + COMMON + ")");
        db.execSQL("CREATE TABLE profile (" + COMMON + ")");
        db.execSQL("CREATE TABLE packV2 (_id INTEGER PRIMARY KEY AUTOINCREMENT, _app_id TEXT, local_time_ms INTEGER, _fail INTEGER, _data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
