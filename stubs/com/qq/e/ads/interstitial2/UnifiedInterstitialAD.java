// Stand-in for GDT's UnifiedInterstitialAD: loadAD marks it ready; show records the activity it was shown in.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

public class UnifiedInterstitialAD {
    public final String posId;
    public boolean loaded;
    public Activity shownIn;
    public boolean fullScreen;

    public UnifiedInterstitialAD(String posId) {
        this.posId = posId;
    }

    public void loadAD() {
        loaded = true;
    }

    public void show(Activity activity) {
        if (loaded) {
            shownIn = activity;
        }
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
        fullScreen = loaded;
    }
}
