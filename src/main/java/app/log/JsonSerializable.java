package app.log;

import org.json.JSONObject;

/**
 * An object that can describe itself as JSON.
 */
public interface JsonSerializable {
    JSONObject toJson();
}
