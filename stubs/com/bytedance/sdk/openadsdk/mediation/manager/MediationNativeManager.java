// Stand-in for the mediation layer's native/draw ad manager (GroMore).
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationNativeManager extends MediationBaseManager {
    private final boolean express;

    public MediationNativeManager(String ecpm, boolean express) {
        super(ecpm);
        this.express = express;
    }

    public boolean isExpress() {
        return express;
    }

    /** The stand-in's ads offer no dislike dialog. */
    public boolean hasDislike() {
        return false;
    }
}
