/*
 * Bundles a loaded GDT unified ad's data with the loader that fetched it and the context and slot
 * parameters of that load, all fixed at construction.
 */
package app.gdt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/** A loaded GDT self-render (unified) ad. */
public final class GdtUnifiedAd {
    public final GdtNativeAdLoader loader;
    public final NativeUnifiedADData data;
    public final Context context;
    public final MediationAdSlotValueSet params;

    public GdtUnifiedAd(GdtNativeAdLoader loader, NativeUnifiedADData data, Context context, MediationAdSlotValueSet params) {
        this.loader = loader;
        this.data = data;
        this.context = context;
        this.params = params;
    }
}
