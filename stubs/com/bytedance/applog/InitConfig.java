// Stand-in for AppLog's init configuration: the settings the event store and upload read.
package com.bytedance.applog;

import java.util.Map;

public class InitConfig {
    public Map<String, String> headers;
    public boolean congestionControl = true;
    public boolean trackEvents = true;

    public Map<String, String> getHttpHeaders() {
        return headers;
    }

    public boolean isCongestionControlEnable() {
        return congestionControl;
    }

    public boolean isTrackEventEnabled() {
        return trackEvents;
    }
}
