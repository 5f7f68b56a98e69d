package app.gdt;

import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * Loads a GDT reward video for a slot with its floor eCPM; with server bidding the ad's own eCPM
 * is sent back as the bid before it shows (TaskRunnable types 10 and 11).
 */
public final class GdtBiddingAdapter {
    public final AdConfig adConfig;
    public RewardVideoAD ad;

    public GdtBiddingAdapter(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public void load(Context context) {
        RewardVideoAD video = new RewardVideoAD(adConfig.posId, adConfig.ecpm);
        video.loadAD();
        ad = video;
    }

    public static final class AdConfig {
        public final String posId;
        public final int ecpm;
        public final boolean serverBidding;

        public AdConfig(String posId, int ecpm, boolean serverBidding) {
            this.posId = posId;
            this.ecpm = ecpm;
            this.serverBidding = serverBidding;
        }

        public boolean isServerBidding() {
            return serverBidding;
        }
    }
}
