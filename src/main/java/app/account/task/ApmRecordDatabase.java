/*
 * Opens a version 1 SQLite database with one records table of text keys, text values and integer
 * times.
 */
package app.account.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The APM record database (apm_records.db). */
public class ApmRecordDatabase extends SQLiteOpenHelper {
    public ApmRecordDatabase(Context context) {
        super(context, "apm_records.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // key is the primary key, so a plain insert of an existing key fails unless the insert
        // replaces the row.
        db.execSQL("CREATE TABLE records (key TEXT PRIMARY KEY, value TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
