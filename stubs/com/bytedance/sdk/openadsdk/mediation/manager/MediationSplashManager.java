// Stand-in for the mediation layer's splash ad manager (GroMore).
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationSplashManager extends MediationBaseManager {
    public MediationSplashManager(String ecpm) {
        super(ecpm);
    }
}
