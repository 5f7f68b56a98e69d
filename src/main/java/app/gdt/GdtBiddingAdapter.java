package app.gdt;

import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * Loads a GDT reward video for a slot; with server bidding the ad's own eCPM is sent back as the
 * bid before it shows (TaskRunnable types 10 and 11). rewarded tells whether the last show paid
 * its reward.
 */
public final class GdtBiddingAdapter implements RewardVideoADListener {
    public final AdConfig adConfig;
    public RewardVideoAD ad;
    public boolean rewarded;

    public GdtBiddingAdapter(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public void load(Context context) {
        RewardVideoAD video = new RewardVideoAD(context, adConfig.posId, this);
        ad = video;
        video.loadAD();
    }

    @Override
    public void onADLoad() {
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onADShow() {
        rewarded = false;
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onReward(Map<String, Object> map) {
        rewarded = true;
    }

    @Override
    public void onADClick() {
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onADClose() {
    }

    @Override
    public void onError(AdError error) {
        ad = null;
    }

    public static final class AdConfig {
        public final String posId;
        public final boolean serverBidding;

        public AdConfig(String posId, boolean serverBidding) {
            this.posId = posId;
            this.serverBidding = serverBidding;
        }

        public boolean isServerBidding() {
            return serverBidding;
        }
    }
}
