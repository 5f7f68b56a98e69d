/*
 * Adapts a RewardVideoAD from the com.qq.e SDK to the mediation SDK's custom reward video loader.
 * load reads the network slot id from the service config, builds the RewardVideoAD with the shared
 * listener and starts loading; the listener then forwards each ad event to the matching call
 * method of the base class. The mRewardVideoAD field is shared by load, the listener and showAd,
 * so load must run before showAd, or that field is still null.
 */
package com.melmedex.app.alroria.gdt;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class SJGDTCustomRewardLoader extends MediationCustomRewardVideoLoader {

    private RewardVideoAD mRewardVideoAD;
    /**
     * Fired by the RewardVideoAD created in load; each event except onADExpose is passed on to the
     * mediation side.
     */
    private RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
        @Override
        public void onADClick() {
            callRewardVideoAdClick();
        }

        @Override
        public void onADClose() {
            callRewardVideoAdClosed();
        }

        @Override
        public void onADExpose() {

        }

        @Override
        public void onADLoad() {

            // 以广告的 eCPM 作为价格上报加载成功
            double price = mRewardVideoAD.getECPM();
            callLoadSuccess(price);
        }

        @Override
        public void onADShow() {
            callRewardVideoAdShow();
        }

        @Override
        public void onError(AdError adError) {
            System.out.println("onError getErrorCode" + adError.getErrorCode() + " getErrorMsg " + adError.getErrorMsg());
            // The SDK's own error code and message become the load failure unchanged.
            callLoadFail(adError.getErrorCode(), adError.getErrorMsg());
        }

        @Override
        public void onReward(Map<String, Object> map) {
            // Every reward is reported as verified with fixed values: name "finalName", amount 100
            // and no custom data, whatever the incoming map holds.
            callRewardVideoRewardVerify(new MediationRewardItem() {
                @Override
                public String getRewardName() {
                    return "finalName";
                }

                @Override
                public float getAmount() {
                    return 100;//奖励数据
                }

                @Override
                public boolean rewardVerify() {
                    return true;
                }

                @Override
                public Map<String, Object> getCustomData() {
                    return null;
                }
            });
        }

        @Override
        public void onVideoCached() {
            callAdVideoCache();
        }

        @Override
        public void onVideoComplete() {
            callRewardVideoComplete();
        }
    };

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {

        String mCodeId;
        // If reading the slot id throws, the load fails with code -1 and returns before any ad is
        // built, so mRewardVideoAD keeps its earlier value.
        try {
            mCodeId = serviceConfig.getADNNetworkSlotId();
        } catch (Exception e) {
            callLoadFail(-1, "无广告位id");
            return;
        }

        MediationAdSlot.Builder builder = new MediationAdSlot.Builder();
        builder.setBidNotify(true);
        // Each load call replaces any earlier ad with a new one bound to the same listener.
        mRewardVideoAD = new RewardVideoAD(context, mCodeId, rewardVideoADListener);

        mRewardVideoAD.loadAD();
    }

    @Override
    public void showAd(Activity activity) {
        // Shows whichever ad the most recent load created.
        mRewardVideoAD.showAD();
    }


    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int lossReason, Map<String, Object> extra) {
        // Bid results go only to the base class; the RewardVideoAD is not told of them.
        super.receiveBidResult(win, winnerPrice, lossReason, extra);
    }


}
