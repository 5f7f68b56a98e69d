// Stand-in for Kuaishou's KsInterstitialAd: showing records the activity and the play config.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsInterstitialAd {
    public Activity shownIn;
    public KsVideoPlayConfig playConfig;

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        shownIn = activity;
        playConfig = config;
    }
}
