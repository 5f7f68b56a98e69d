package engine;

import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

/** An SDK instance with its configuration, as user operations see it. */
public final class SdkInstance {
    public final TDConfig config;
    public final ThinkingAnalyticsSDK sdk;

    public SdkInstance(TDConfig config, ThinkingAnalyticsSDK sdk) {
        this.config = config;
        this.sdk = sdk;
    }
}
