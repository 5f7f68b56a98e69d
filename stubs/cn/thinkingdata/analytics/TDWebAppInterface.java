// Stand-in for ThinkingData's TDWebAppInterface: forwards events from a web page to an SDK instance.
package cn.thinkingdata.analytics;

public class TDWebAppInterface {
    public void trackFromH5(String event, ThinkingAnalyticsSDK sdk) {
        sdk.tracked.add(event);
    }
}
