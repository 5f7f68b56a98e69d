/*
 * Mutable holder for one named JSON log entry and its timestamp.
 */
package app.monitor;

import org.json.JSONObject;

// Cached log entry
public final class CachedLog {
    public String name;
    public JSONObject data;
    public long timestamp;
}
