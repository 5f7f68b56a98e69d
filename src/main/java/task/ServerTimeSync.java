package task;

import org.json.JSONObject;

import report.DatabaseHelper;
import report.EventEngine;

/**
 * Kind 12: the server/local time pair an uploader saw (sent as "server_time_sync"); kind 16: the
 * engine and database a time sync belongs to.
 */
public final class ServerTimeSync {
    public final int kind;
    public final Object owner;
    public final Object data;

    public ServerTimeSync(int kind, Object owner, JSONObject info) {
        this.kind = kind;
        this.owner = owner;
        this.data = info;
    }

    public ServerTimeSync(EventEngine engine, DatabaseHelper db, int kind) {
        this.kind = kind;
        this.owner = engine;
        this.data = db;
    }

    /** For kind 12, server_time minus local_time in seconds. */
    public long offsetSeconds() {
        JSONObject info = (JSONObject) data;
        return info.optLong("server_time") - info.optLong("local_time");
    }

    public JSONObject toJson() {
        return data instanceof JSONObject ? (JSONObject) data : new JSONObject();
    }
}
