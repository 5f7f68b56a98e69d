package ads;

import com.kwad.sdk.api.KsInterstitialAd;

/**
 * A loaded Kuaishou interstitial ad and whether it plays muted.
 */
public final class KsInterstitialAdapter {
    public KsInterstitialAd interstitialAd;
    public boolean muted;

    public boolean isMuted() {
        return muted;
    }
}
