package ads;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * Shows a loaded interstitial ad full screen over an activity.
 */
public final class FullScreenAdAdapter {
    public final UnifiedInterstitialAD ad;

    public FullScreenAdAdapter(UnifiedInterstitialAD ad) {
        this.ad = ad;
    }

    public void show(Activity activity) {
        if (ad != null && activity != null && !activity.isFinishing()) {
            ad.showFullScreenAD(activity);
        }
    }
}
