/*
 * An event with a name and JSON parameters. clone gives a copy whose params can be changed without
 * touching the original.
 */
package tracker;

import org.json.JSONException;
import org.json.JSONObject;

/** One event; clone gives each receiving instance its own copy. */
public class EventPayload implements Cloneable {
    public String name;
    public JSONObject params = new JSONObject();

    public EventPayload(String name) {
        this.name = name;
    }

    @Override
    public EventPayload clone() {
        EventPayload copy = new EventPayload(name);
        try {
            // Round-tripping through JSON text makes a separate params object. If parsing fails,
            // the copy keeps empty params.
            copy.params = new JSONObject(params.toString());
        } catch (JSONException ignored) {
        }
        return copy;
    }
}
