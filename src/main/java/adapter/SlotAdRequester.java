package adapter;

import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;

/** An ad network's load for a mediation slot; the mediation SDK hands it in. */
public interface SlotAdRequester {
    void load(MediationAdSlotValueSet slot);
}
