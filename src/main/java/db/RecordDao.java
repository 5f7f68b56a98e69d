package db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import model.Record;

/** Writes and removes APM records (table records; see app.account.task.ApmRecordDatabase). */
public class RecordDao {
    public void save(SQLiteDatabase db, Record record) {
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("key", record.key);
        values.put("value", record.value);
        values.put("time", System.currentTimeMillis());
        db.insertWithOnConflict("records", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** True when a record with that key was there. */
    public boolean remove(SQLiteDatabase db, String key) {
        return db != null && db.delete("records", "key = ?", new String[] {key}) > 0;
    }
}
