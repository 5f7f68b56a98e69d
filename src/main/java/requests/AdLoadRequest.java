package requests;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;

/** An ad network's load for a mediation slot; the mediation SDK hands it in. */
public interface AdLoadRequest {
    void load(Context context, MediationAdSlotValueSet slot);
}
