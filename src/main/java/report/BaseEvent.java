/*
 * Maps one event row between SQLite and objects. readCursor fills the fields from a query row,
 * writeValues fills ContentValues for an insert, and toJson builds the object that PackEntry puts
 * into an upload pack. Subclasses name their table through tableName and extend both column
 * methods with their own columns, calling the base first.
 */
package report;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/** A row of the event database: the columns every event table holds (see DatabaseHelper). */
public abstract class BaseEvent {
    /**
     * Set from _id when read; writeValues never puts it, so an insert gets a fresh AUTOINCREMENT
     * id from the database.
     */
    public long id;
    public long createTime;
    public long eventIndex;
    public String sessionId;
    public long userId;
    public String userUniqueId;
    public int userType;
    public String ssid;
    public String abSdkVersion;
    public String appId;
    public JSONObject properties;

    public abstract String tableName();

    /**
     * Each column is found with getColumnIndexOrThrow, so the cursor must select every common
     * column or the read throws IllegalArgumentException.
     */
    public void readCursor(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        createTime = cursor.getLong(cursor.getColumnIndexOrThrow("local_time_ms"));
        eventIndex = cursor.getLong(cursor.getColumnIndexOrThrow("tea_event_index"));
        sessionId = cursor.getString(cursor.getColumnIndexOrThrow("session_id"));
        userId = cursor.getLong(cursor.getColumnIndexOrThrow("user_id"));
        userUniqueId = cursor.getString(cursor.getColumnIndexOrThrow("user_unique_id"));
        userType = cursor.getInt(cursor.getColumnIndexOrThrow("user_type"));
        ssid = cursor.getString(cursor.getColumnIndexOrThrow("ssid"));
        abSdkVersion = cursor.getString(cursor.getColumnIndexOrThrow("ab_sdk_version"));
        appId = cursor.getString(cursor.getColumnIndexOrThrow("_app_id"));
        String props = cursor.getString(cursor.getColumnIndexOrThrow("properties"));
        // Text that is not valid JSON leaves properties null instead of failing the whole row.
        try {
            properties = props == null ? null : new JSONObject(props);
        } catch (Exception e) {
            properties = null;
        }
    }

    public void writeValues(ContentValues cv) {
        cv.put("local_time_ms", createTime);
        cv.put("tea_event_index", eventIndex);
        cv.put("session_id", sessionId);
        cv.put("user_id", userId);
        cv.put("user_unique_id", userUniqueId);
        cv.put("user_type", userType);
        cv.put("ssid", ssid);
        cv.put("ab_sdk_version", abSdkVersion);
        cv.put("_app_id", appId);
        cv.put("properties", properties == null ? null : properties.toString());
    }

    /**
     * Leaves out id, user_id, user_type and _app_id; properties go under the key "params", which
     * is absent when properties is null.
     */
    public JSONObject toJson() throws Exception {
        JSONObject json = new JSONObject();
        json.put("local_time_ms", createTime);
        json.put("tea_event_index", eventIndex);
        json.put("session_id", sessionId);
        json.put("user_unique_id", userUniqueId);
        json.put("ssid", ssid);
        json.put("ab_sdk_version", abSdkVersion);
        if (properties != null) {
            json.put("params", properties);
        }
        return json;
    }
}
