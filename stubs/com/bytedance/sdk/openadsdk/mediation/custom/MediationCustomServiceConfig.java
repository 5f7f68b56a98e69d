// Stand-in for the mediation layer's custom network slot settings (GroMore).
package com.bytedance.sdk.openadsdk.mediation.custom;

public class MediationCustomServiceConfig {
    private final String slotId;
    private final int subAdtype;
    private final int adStyleType;

    public MediationCustomServiceConfig(String slotId, int subAdtype, int adStyleType) {
        this.slotId = slotId;
        this.subAdtype = subAdtype;
        this.adStyleType = adStyleType;
    }

    public String getADNNetworkSlotId() {
        return slotId;
    }

    public int getSubAdtype() {
        return subAdtype;
    }

    public int getAdStyleType() {
        return adStyleType;
    }
}
