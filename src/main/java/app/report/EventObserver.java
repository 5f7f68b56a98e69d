package app.report;

import org.json.JSONObject;

/** Hears of saved v3 events and of sessions starting, ending and resuming. */
public interface EventObserver {
    void onEventV3(String event, JSONObject params);

    void onSessionStart(String sessionId);

    void onSessionEnd(String sessionId);

    void onSessionResume(String sessionId);
}
