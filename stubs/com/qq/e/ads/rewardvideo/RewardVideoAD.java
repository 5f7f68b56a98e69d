// Stand-in for GDT's RewardVideoAD: loadAD sets the ad's eCPM from its slot; showAD records the activity and the bid.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;

public class RewardVideoAD {
    public final String posId;
    public final int ecpm;
    public boolean loaded;
    public int bidEcpm = -1;
    public Activity shownIn;

    public RewardVideoAD(String posId, int ecpm) {
        this.posId = posId;
        this.ecpm = ecpm;
    }

    public void loadAD() {
        loaded = true;
    }

    public int getECPM() {
        return loaded ? ecpm : -1;
    }

    public void setBidECPM(int price) {
        bidEcpm = price;
    }

    public void showAD(Activity activity) {
        if (loaded) {
            shownIn = activity;
        }
    }
}
