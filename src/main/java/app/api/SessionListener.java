package app.api;

import org.json.JSONObject;

/**
 * Receives session start, pause and end, each with the session's data.
 */
public interface SessionListener {
    void onSessionStart(JSONObject data);

    void onSessionPause(JSONObject data);

    void onSessionEnd(JSONObject data);
}
