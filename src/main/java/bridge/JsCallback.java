package bridge;

import org.json.JSONObject;

/** Sends a reply back to the web page. */
public interface JsCallback {
    void invoke(JSONObject reply);
}
