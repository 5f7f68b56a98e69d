// Stand-in for the mediation layer's reward ad manager (GroMore).
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationRewardManager extends MediationBaseManager {
    public MediationRewardManager(String ecpm) {
        super(ecpm);
    }
}
