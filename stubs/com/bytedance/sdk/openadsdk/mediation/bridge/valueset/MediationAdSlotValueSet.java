// Stand-in for the mediation SDK's slot values handed to a custom adapter's load.
package com.bytedance.sdk.openadsdk.mediation.bridge.valueset;

public interface MediationAdSlotValueSet {
    boolean isExpress();

    String getADNId();

    int getGdtMaxVideoDuration();

    int getGdtMinVideoDuration();

    Object getGdtVideoOption();

    int getAdCount();

    float getExpressWidth();
}
