// Stand-in for the mediation layer's custom reward video base (GroMore).
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

import java.util.Map;

/**
 * The call methods only append to the event list here, whereas the SDK's base passes each event on
 * to mediation.
 */
public abstract class MediationCustomRewardVideoLoader extends MediationCustomLoader {
    public abstract void load(Context context, AdSlot slot, MediationCustomServiceConfig config);

    public abstract void showAd(Activity activity);

    public void receiveBidResult(boolean win, double winnerPrice, int lossReason, Map<String, Object> extra) {
        record("bidResult:" + win);
    }

    public final void callRewardVideoAdShow() {
        record("show");
    }

    public final void callRewardVideoAdClick() {
        record("click");
    }

    public final void callRewardVideoAdClosed() {
        record("closed");
    }

    public final void callAdVideoCache() {
        record("cached");
    }

    public final void callRewardVideoComplete() {
        record("complete");
    }

    public final void callRewardVideoRewardVerify(MediationRewardItem item) {
        record("reward:" + item.rewardVerify() + ":" + item.getRewardName() + ":" + item.getAmount());
    }
}
