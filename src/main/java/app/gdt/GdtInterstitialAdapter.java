package app.gdt;

import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * Loads a GDT interstitial ad for a slot; TaskRunnable types 6 and 7 load and show it.
 */
public final class GdtInterstitialAdapter {
    public final String posId;
    public UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAdapter(String posId) {
        this.posId = posId;
    }

    public void load(Context context) {
        UnifiedInterstitialAD ad = new UnifiedInterstitialAD(posId);
        ad.loadAD();
        interstitialAd = ad;
    }
}
