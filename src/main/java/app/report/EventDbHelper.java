package app.report;

import android.database.sqlite.SQLiteDatabase;

/** The event database the store writes to. */
public interface EventDbHelper {
    SQLiteDatabase getWritableDatabase();
}
