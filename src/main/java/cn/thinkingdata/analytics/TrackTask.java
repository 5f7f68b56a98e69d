/*
 * Captures the arguments of one analytics call when it is constructed, then replays them when
 * run() is invoked. Each constructor fixes a mode and stores its arguments in the same shared,
 * loosely typed fields. run() switches on that mode and casts the fields back, so each branch's
 * casts must match what its constructor stored. Modes 0 and 1 end in trackInternal with a new
 * TrackRequest, and mode 2 hands everything to ExceptionReporter.
 */
package cn.thinkingdata.analytics;

import cn.thinkingdata.analytics.utils.InvalidPropertiesException;
import cn.thinkingdata.core.utils.TDLog;

import engine.SdkInstance;
import engine.TrackRequest;
import identity.DistinctIdHolder;
import monitor.ExceptionReporter;
import tracking.PropertyFiller;
import tracking.PropertyValidator;
import tracking.TrackEvent;
import tracking.TrackOptions;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

public final class TrackTask implements Runnable {
    // 0: track through the SDK, 1: validated user operation, 2: exception report
    public final int mode;
    /**
     * Holds the TrackEvent in modes 0 and 1 and the Throwable in mode 2, so both types must be
     * Serializable to compile.
     */
    public final Serializable callback;
    public final boolean enabled;
    public final String eventName;
    public final Object instance;
    public final String distinctId;
    public final Object properties;
    /**
     * Holds TrackOptions in mode 1, a DistinctIdHolder in mode 0 and a fixed tag string in mode 2.
     */
    public final Object target;

    public TrackTask(SdkInstance instance, JSONObject properties, TrackEvent trackEvent, TrackOptions trackOptions, String eventName, String distinctId, boolean enabled) {
        this.mode = 1;
        this.instance = instance;
        this.properties = properties;
        this.callback = trackEvent;
        this.target = trackOptions;
        this.eventName = eventName;
        this.distinctId = distinctId;
        this.enabled = enabled;
    }

    public TrackTask(ThinkingAnalyticsSDK sdk, TrackEvent trackEvent, JSONObject properties, DistinctIdHolder distinctIdHolder, String eventName, String distinctId, boolean enabled) {
        this.mode = 0;
        this.instance = sdk;
        this.callback = trackEvent;
        this.properties = properties;
        this.target = distinctIdHolder;
        this.eventName = eventName;
        this.distinctId = distinctId;
        this.enabled = enabled;
    }

    /**
     * In this form, enabled is forced to true and target to a fixed tag, and both are passed
     * unchanged to ExceptionReporter.report.
     */
    public TrackTask(Object owner, Throwable error, String eventName, Map properties, String distinctId) {
        this.mode = 2;
        this.instance = owner;
        this.callback = error;
        this.eventName = eventName;
        this.enabled = true;
        this.properties = properties;
        this.distinctId = distinctId;
        this.target = "core_exception_monitor";
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ThinkingAnalyticsSDK sdk = (ThinkingAnalyticsSDK) this.instance;
                TrackEvent trackEvent = (TrackEvent) this.callback;
                JSONObject json = (JSONObject) this.properties;
                TrackOptions trackOptions = (TrackOptions) this.target;
                String name = this.eventName;
                String id = this.distinctId;
                sdk.trackInternal(new TrackRequest(sdk, trackEvent, json, trackOptions, name, id, this.enabled));
                return;
            case 1:
                // A validation failure only logs unless the config asks for an exception. That
                // exception is thrown outside the try below, so it escapes run(). When it is not
                // thrown, tracking continues with the invalid data.
                if (!PropertyValidator.isValid((JSONObject) this.properties)) {
                    TDLog.w("ThinkingAnalytics.UserOperation", "The data contains invalid key or value: " + ((JSONObject) this.properties).toString());
                    if (((SdkInstance) this.instance).config.shouldThrowException()) {
                        throw new InvalidPropertiesException("Invalid properties. Please refer to SDK debug log for detail reasons.");
                    }
                }
                try {
                    // Sends a fresh copy, filled with the config's default time zone, instead of
                    // the caller's object. A null properties value is sent as an empty object.
                    JSONObject copied = new JSONObject();
                    if (((JSONObject) this.properties) != null) {
                        PropertyFiller.copy((JSONObject) this.properties, copied, ((SdkInstance) this.instance).config.getDefaultTimeZone());
                    }
                    ((SdkInstance) this.instance).sdk.trackInternal(new TrackRequest(((SdkInstance) this.instance).sdk, (TrackEvent) this.callback, copied, (TrackOptions) this.target, this.eventName, this.distinctId, this.enabled));
                    return;
                } catch (Exception e) {
                    // A failure while copying or tracking is logged by its message only, and the
                    // event is dropped.
                    TDLog.w("ThinkingAnalytics.UserOperation", e.getMessage());
                    return;
                }
            // Any mode other than 0 or 1 lands here, and only the third constructor sets such a
            // mode.
            default:
                ExceptionReporter.report(this.instance, (Throwable) this.callback, this.eventName, this.enabled, (Map) this.properties, this.distinctId, (String) this.target);
                return;
        }
    }
}
