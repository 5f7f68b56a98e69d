/*
 * Reports a ready status only when the banner view exists and `isValid()` returns true; a null
 * view or an invalid one reports not ready.
 */
package app.gdt;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.concurrent.Callable;

public final class UnifiedBannerReadyCallable implements Callable {
    public final GdtBannerAd source;
    public UnifiedBannerReadyCallable(GdtBannerAd bannerAd) {
        this.source = bannerAd;
    }

    @Override
    public Object call() {
        UnifiedBannerView bannerView = this.source.bannerView;
        return bannerView != null && bannerView.isValid() ? MediationConstant.AdIsReadyStatus.AD_IS_READY
                : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }
}
