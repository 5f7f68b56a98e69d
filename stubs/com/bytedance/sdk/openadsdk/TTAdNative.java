// Stand-in for the ad SDK's ad loader: each load is answered at once with plain ads priced at the manager's ecpm.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads with a non-empty code id succeed inside the call, and splash load and render success come
 * back to back, whereas the SDK fetches ads over the network, answers later and can fail for other
 * reasons.
 */
public final class TTAdNative {
    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    /** Error code for a request without a code id. */
    public static final int ERROR_NO_CODE_ID = 40006;

    private final Context context;
    private final TTAdManager manager;

    TTAdNative(Context context, TTAdManager manager) {
        this.context = context;
        this.manager = manager;
    }

    private boolean hasCode(AdSlot slot) {
        return slot != null && slot.codeId != null && !slot.codeId.isEmpty();
    }

    /**
     * timeoutMs is ignored in this stub, while the SDK uses it to limit how long the splash load
     * may take.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMs) {
        if (!hasCode(slot)) {
            listener.onSplashLoadFail(new CSJAdError(ERROR_NO_CODE_ID, "code id is empty"));
            return;
        }
        manager.served++;
        CSJSplashAd ad = new CSJSplashAd(manager.ecpm);
        listener.onSplashLoadSuccess(ad);
        listener.onSplashRenderSuccess(ad);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (!hasCode(slot)) {
            listener.onError(ERROR_NO_CODE_ID, "code id is empty");
            return;
        }
        manager.served++;
        TTRewardVideoAd ad = new TTRewardVideoAd(manager.ecpm);
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached();
        listener.onRewardVideoCached(ad);
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        if (!hasCode(slot)) {
            listener.onError(ERROR_NO_CODE_ID, "code id is empty");
            return;
        }
        List<TTDrawFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) {
            ads.add(new TTDrawFeedAd(context, slot, manager.ecpm, ++manager.served));
        }
        listener.onDrawFeedAdLoad(ads);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (!hasCode(slot)) {
            listener.onError(ERROR_NO_CODE_ID, "code id is empty");
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) {
            manager.served++;
            ads.add(new TTNativeExpressAd(context, slot, manager.ecpm));
        }
        listener.onNativeExpressAdLoad(ads);
    }
}
