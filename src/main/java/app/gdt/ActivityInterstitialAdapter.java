package app.gdt;

import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * Loads a GDT interstitial ad shown as a popup over an activity (TaskRunnable types 8 and 9).
 */
public final class ActivityInterstitialAdapter {
    public final String posId;
    public UnifiedInterstitialAD interstitialAd;

    public ActivityInterstitialAdapter(String posId) {
        this.posId = posId;
    }

    public void load(Context context) {
        UnifiedInterstitialAD ad = new UnifiedInterstitialAD(posId);
        ad.loadAD();
        interstitialAd = ad;
    }
}
