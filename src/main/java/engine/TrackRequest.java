/*
 * Bundles the arguments of one tracking call into final fields. The constructor checks nothing, so
 * nulls pass through unchanged. properties refers to the caller's JSONObject rather than a copy,
 * so later changes to it are visible here.
 */
package engine;

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import org.json.JSONObject;

import tracking.TrackEvent;
import tracking.TrackOptions;

/** One event handed to ThinkingAnalyticsSDK.trackInternal. */
public final class TrackRequest {
    public final ThinkingAnalyticsSDK sdk;
    public final TrackEvent event;
    public final JSONObject properties;
    public final TrackOptions options;
    public final String eventName;
    public final String distinctId;
    public final boolean enabled;

    public TrackRequest(ThinkingAnalyticsSDK sdk, TrackEvent event, JSONObject properties, TrackOptions options, String eventName, String distinctId, boolean enabled) {
        this.sdk = sdk;
        this.event = event;
        this.properties = properties;
        this.options = options;
        this.eventName = eventName;
        this.distinctId = distinctId;
        this.enabled = enabled;
    }
}
