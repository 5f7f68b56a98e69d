// Stand-in for the GDT SDK's reward video: load answers at once; show plays it through (show, expose, complete, reward, close).
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD extends LiteAbstractAD {
    /** Error code for a load without a position id, or a show before a load. */
    public static final int ERROR_NO_AD = 5004;

    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    /** The price last sent back as the bid, -1 until one is. */
    public int bidEcpm = -1;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (posId == null || posId.isEmpty()) {
            listener.onError(new AdError(ERROR_NO_AD, "no position id"));
            return;
        }
        loaded = true;
        listener.onADLoad();
        listener.onVideoCached();
    }

    public int getECPM() {
        return loaded ? GDTAdSdk.ecpm : -1;
    }

    @Override
    public boolean isValid() {
        return loaded;
    }

    public void setBidECPM(int price) {
        bidEcpm = price;
    }

    public void showAD(Activity activity) {
        showAD();
    }

    public void showAD() {
        if (!loaded) {
            listener.onError(new AdError(ERROR_NO_AD, "ad not loaded"));
            return;
        }
        loaded = false;
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        Map<String, Object> reward = new HashMap<>();
        reward.put("transId", posId + ":" + System.nanoTime());
        listener.onReward(reward);
        listener.onADClose();
    }
}
