/*
 * Starts one ad request through the GDT SDK, choosing express ads when `slot.isExpress()` and
 * unified ads otherwise. Before building the ad object it stores the application context and slot
 * on `owner`, because the listeners later read them from there. Server bidding selects the
 * constructor that also takes `loader.getAdm()`. Positive video duration limits are applied, and
 * `getAdCount()` ads are requested. Results arrive asynchronously through the listeners.
 */
package app.gdt;

import android.content.Context;

import com.bytedance.msdk.adapter.gdt.GdtNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;

import java.util.HashMap;

/**
 * Loads express or unified native ads depending on the slot. Both listeners are created once and
 * reused for every load of this instance; they report to owner, which holds the load's context and slot.
 */
public final class GdtExpressLoader {
    public MediationAdSlotValueSet slotValues;
    public boolean loadedFlag;
    public final GdtNativeLoader loader;
    public final GdtNativeAdLoader owner;
    public final GdtExpressAdListener expressListener;
    public final GdtNativeUnifiedListener unifiedListener;
    public static final HashMap cache;

    static {
        cache = new HashMap();
    }

    public GdtExpressLoader(GdtNativeLoader loader) {
        // `owner` must exist before the listeners are built, since each listener keeps it as its
        // loader.
        this.owner = new GdtNativeAdLoader(loader, this);
        this.expressListener = new GdtExpressAdListener(owner);
        this.unifiedListener = new GdtNativeUnifiedListener(owner);
        this.loader = loader;
    }

    public final void loadAd(Context ctx, MediationAdSlotValueSet slot) {
        NativeExpressAD expressAd;
        NativeUnifiedAD unifiedAd;
        this.slotValues = slot;
        // Assigned before the SDK ad is created so the load callbacks see this request's context
        // and slot rather than a previous one.
        owner.adContext = ctx.getApplicationContext();
        owner.adParams = slot;
        if (slot.isExpress()) {
            Context appContext = ctx.getApplicationContext();
            if (this.loader.isServerBidding()) {
                expressAd = new NativeExpressAD(appContext, buildAdSize(slot), slot.getADNId(), this.expressListener, this.loader.getAdm());
            } else {
                expressAd = new NativeExpressAD(appContext, buildAdSize(slot), slot.getADNId(), this.expressListener);
            }
            int maxVideoDuration = slot.getGdtMaxVideoDuration();
            int minVideoDuration = slot.getGdtMinVideoDuration();
            // A value of zero or less leaves the SDK's own duration limit in place.
            if (minVideoDuration > 0) {
                expressAd.setMinVideoDuration(minVideoDuration);
            }
            if (maxVideoDuration > 0) {
                expressAd.setMaxVideoDuration(maxVideoDuration);
            }
            // Falls back to a default-built `VideoOption` when the slot holds anything else,
            // including null, because `instanceof` is false for null.
            expressAd.setVideoOption((!(slot.getGdtVideoOption() instanceof VideoOption)) ? new VideoOption.Builder().build() : (VideoOption) slot.getGdtVideoOption());
            expressAd.loadAD(slot.getAdCount());
        } else {
            Context appContext = ctx.getApplicationContext();
            if (this.loader.isServerBidding()) {
                unifiedAd = new NativeUnifiedAD(appContext, this.loader.getAdnId(), this.unifiedListener, this.loader.getAdm());
            } else {
                unifiedAd = new NativeUnifiedAD(appContext, this.loader.getAdnId(), this.unifiedListener);
            }
            int maxVideoDuration = slot.getGdtMaxVideoDuration();
            int minVideoDuration = slot.getGdtMinVideoDuration();
            // Same rule as the express branch: only positive durations are set.
            if (minVideoDuration > 0) {
                unifiedAd.setMinVideoDuration(minVideoDuration);
            }
            if (maxVideoDuration > 0) {
                unifiedAd.setMaxVideoDuration(maxVideoDuration);
            }
            unifiedAd.loadData(slot.getAdCount());
        }
    }

    public static ADSize buildAdSize(MediationAdSlotValueSet slot) {
        // Height is always -2, and width stays -1 unless the slot gives a positive express width,
        // which is truncated (320.7f becomes 320).
        ADSize size = new ADSize(-1, -2);
        if (slot.getExpressWidth() > 0.0f) {
            size = new ADSize((int) slot.getExpressWidth(), -2);
        }
        return size;
    }
}
