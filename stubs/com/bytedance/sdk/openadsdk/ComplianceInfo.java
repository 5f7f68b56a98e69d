// Stand-in for the ad SDK's download-compliance info of a native ad.
package com.bytedance.sdk.openadsdk;

public final class ComplianceInfo {
    private final String appName;

    public ComplianceInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
