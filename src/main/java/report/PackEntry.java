/*
 * Turns the event rows chosen for one upload into a packV2 row. Each list is serialized with
 * BaseEvent.toJson into a JSON array under its table's key, and the whole object is stored as text
 * in _data.
 */
package report;

import android.content.ContentValues;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** An upload pack: the rows it carries go into _data as JSON; _fail counts failed sends. */
public final class PackEntry {
    public long id;
    public String appId;
    /**
     * Set when the object is built, so it records when the pack was assembled rather than when its
     * events happened.
     */
    public long createTime = System.currentTimeMillis();
    public int failCount;
    public ArrayList<LaunchEntry> launches;
    public ArrayList<PageEntry> pages;
    public ArrayList<CustomEventEntry> customEvents;
    public ArrayList<EventV3Entry> eventsV3;
    public ArrayList<TraceEntry> traces;

    public void writeValues(ContentValues cv) {
        JSONObject data = new JSONObject();
        // If any toJson call throws, the remaining keys are skipped and _data holds only the
        // arrays put so far.
        try {
            data.put("launch", toArray(launches));
            data.put("page", toArray(pages));
            data.put("custom_event", toArray(customEvents));
            data.put("event_v3", toArray(eventsV3));
            data.put("trace", toArray(traces));
        } catch (Exception ignored) {
        }
        cv.put("_app_id", appId);
        cv.put("local_time_ms", createTime);
        cv.put("_fail", failCount);
        cv.put("_data", data.toString());
    }

    private static JSONArray toArray(ArrayList<? extends BaseEvent> events) throws Exception {
        JSONArray array = new JSONArray();
        // A null list still yields an empty array.
        if (events != null) {
            for (BaseEvent event : events) {
                array.put(event.toJson());
            }
        }
        return array;
    }
}
