package app.gdt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.Bridge;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;
import com.qq.e.ads.nativ.NativeExpressADView;

/** A loaded GDT express ad; mGMAd is the mediation's ad that its events are reported to. */
public final class GdtExpressAd {
    public final GdtNativeAdLoader loader;
    public final NativeExpressADView expressView;
    public final Context context;
    public final MediationAdSlotValueSet params;
    public Bridge mGMAd;

    public GdtExpressAd(GdtNativeAdLoader loader, NativeExpressADView expressView, Context context, MediationAdSlotValueSet params) {
        this.loader = loader;
        this.expressView = expressView;
        this.context = context;
        this.params = params;
    }
}
