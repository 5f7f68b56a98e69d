// Stand-in for ThinkingData's internal per-instance callback (applied to each SDK instance).
package cn.thinkingdata.analytics;

public interface InstanceProcessor {
    void process(ThinkingAnalyticsSDK sdk);
}
