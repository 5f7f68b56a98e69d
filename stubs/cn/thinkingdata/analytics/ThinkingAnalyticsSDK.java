// Stand-in for ThinkingData's ThinkingAnalyticsSDK instance: its app token and the events it was handed.
package cn.thinkingdata.analytics;

import java.util.ArrayList;
import java.util.List;

public class ThinkingAnalyticsSDK {
    private final String token;
    /** Events tracked through this instance, in order. */
    public final List<String> tracked = new ArrayList<>();

    /** The instance's stored properties and its config. */
    public thinkingdata.config.IdentityStore mStorageManager;
    public final TDConfig mConfig = new TDConfig();

    public ThinkingAnalyticsSDK(String token) {
        this.token = token;
    }

    /** Requests handed over by TrackTask and ExceptionReporter, in order. */
    public final List<engine.TrackRequest> requests = new ArrayList<>();

    public void trackInternal(engine.TrackRequest request) {
        requests.add(request);
        tracked.add(request.eventName);
    }

    public String getToken() {
        return token;
    }
}
