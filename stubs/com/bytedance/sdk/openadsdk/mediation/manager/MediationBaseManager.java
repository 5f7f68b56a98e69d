// Stand-in for the mediation layer's per-ad manager (GroMore): readiness, shown price, destroy.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {
    private final String ecpm;
    private boolean shown;
    private boolean destroyed;

    public MediationBaseManager(String ecpm) {
        this.ecpm = ecpm;
    }

    /** Called by the stand-in ad when its view is on screen. */
    public void shown() {
        shown = true;
    }

    public boolean isReady() {
        return !destroyed && !shown;
    }

    /** The price of the shown ad; null before it shows. */
    public MediationAdEcpmInfo getShowEcpm() {
        return shown ? new MediationAdEcpmInfo(ecpm) : null;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
