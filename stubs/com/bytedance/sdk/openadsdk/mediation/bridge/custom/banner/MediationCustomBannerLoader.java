// Stand-in for the mediation layer's custom banner base (GroMore).
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.Map;

/**
 * The call methods only append to the event list here, whereas the SDK's base passes each event on
 * to mediation.
 */
public abstract class MediationCustomBannerLoader extends MediationCustomLoader {
    public abstract void load(Context context, AdSlot slot, MediationCustomServiceConfig config);

    public abstract View getAdView();

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void receiveBidResult(boolean win, double winnerPrice, int lossReason, Map<String, Object> extra) {
        record("bidResult:" + win);
    }

    public final void callBannerAdShow() {
        record("show");
    }

    public final void callBannerAdClick() {
        record("click");
    }

    public final void callBannerAdClosed() {
        record("closed");
    }
}
