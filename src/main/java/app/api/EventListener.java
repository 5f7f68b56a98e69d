package app.api;

import org.json.JSONObject;

/**
 * Receives each tracked event (event name and its parameters).
 */
public interface EventListener {
    void onEventV3(String event, JSONObject params);
}
