/*
 * Builds a JSON event from the given properties plus the exception's source, message and stack.
 * When owner is a ThinkingAnalyticsSDK, it tracks the event through that SDK; otherwise it only
 * writes the event to the warning log.
 */
package monitor;

import android.util.Log;

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import engine.TrackRequest;

import java.util.Map;

import org.json.JSONObject;

import tracking.TrackEvent;

/** Sends a caught exception as an event of the owning SDK, tagged with where it was caught. */
public final class ExceptionReporter {
    public static void report(Object owner, Throwable error, String eventName, boolean enabled, Map properties, String distinctId, String source) {
        // A null map yields an empty object, and the three keys put below overwrite properties of
        // the same name.
        JSONObject json = properties == null ? new JSONObject() : new JSONObject(properties);
        try {
            json.put("#exception_source", source);
            json.put("#exception_message", String.valueOf(error));
            json.put("#exception_stack", Log.getStackTraceString(error));
        } catch (Exception ignored) {
        }
        if (owner instanceof ThinkingAnalyticsSDK) {
            ThinkingAnalyticsSDK sdk = (ThinkingAnalyticsSDK) owner;
            // Sent as TrackEvent.TRACK, with eventName, distinctId and the enabled flag passed
            // through unchanged.
            sdk.trackInternal(new TrackRequest(sdk, TrackEvent.TRACK, json, null, eventName, distinctId, enabled));
        } else {
            Log.w(source, eventName + ": " + json);
        }
    }
}
