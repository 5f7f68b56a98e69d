package logging;

import org.json.JSONObject;

/** An object that describes itself as JSON for the SDK's dumps. */
public interface JsonSerializable {
    JSONObject buildEventJson();
}
