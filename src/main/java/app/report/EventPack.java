package app.report;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A batch of events for one upload: the instance header, the user's unique id and the events.
 * prepare stamps the header, check refuses an incomplete pack, serialize gives the body text.
 */
public final class EventPack {
    public JSONObject header;
    public String uniqueId;
    public List<EventRecord> events;
    public String body;
    public long localTime;

    public void prepare() {
        localTime = System.currentTimeMillis() / 1000L;
        if (header != null && uniqueId != null) {
            JsonUtils.put(header, "user_unique_id", uniqueId);
        }
    }

    public void check() {
        if (header == null || events == null) {
            throw new IllegalStateException("Event pack without header or events");
        }
    }

    public String serialize() {
        try {
            JSONArray list = new JSONArray();
            for (EventRecord record : events) {
                list.put(record.toJson());
            }
            JSONObject json = new JSONObject();
            json.put("header", header);
            json.put("event_v3", list);
            json.put("local_time", localTime);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
