package app.gdt;

import android.content.Context;

import com.bytedance.msdk.adapter.gdt.GdtNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;

/**
 * What GDT's native listeners report to: the mediation loader, the context and slot of the load in
 * progress, and whether client bidding may hold back the render.
 */
public final class GdtNativeAdLoader {
    public final GdtNativeLoader adLoader;
    public final GdtExpressLoader expressLoader;
    public Context adContext;
    public MediationAdSlotValueSet adParams;
    public boolean biddingEnabled;

    public GdtNativeAdLoader(GdtNativeLoader adLoader, GdtExpressLoader expressLoader) {
        this.adLoader = adLoader;
        this.expressLoader = expressLoader;
    }

    public void loadAd(MediationAdSlotValueSet slot, Context context) {
        expressLoader.loadAd(context, slot);
    }
}
