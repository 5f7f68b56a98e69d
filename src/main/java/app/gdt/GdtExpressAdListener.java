/*
 * Receives express native ad callbacks, keeps the first non-null ad view from a load as
 * `currentAd`, and reports outcomes through `loader.adLoader`. When bidding is enabled on the
 * loader and the ad loader uses client bidding, the new ad is posted through `GdtThreadUtils`
 * inside a `GdtAdRunnable` with code 0. Otherwise the view is rendered, and success is reported
 * only from `onRenderSuccess`. Exposure, click, close and leave-app events are forwarded to
 * `currentAd.mGMAd` as numeric call codes. These events always act on the most recently loaded ad.
 */
package app.gdt;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.Iterator;
import java.util.List;

public final class GdtExpressAdListener implements NativeExpressAD.NativeExpressADListener {
    public final GdtNativeAdLoader loader;
    /**
     * Null until the first non-null view arrives, so each event callback checks it and `mGMAd`
     * before calling.
     */
    public GdtExpressAd currentAd;
    public GdtExpressAdListener(GdtNativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onADLoaded(List ads) {
        // A null or empty list fails with code 80001 and leaves `currentAd` unchanged.
        if (ads == null || ads.size() == 0) {
            this.loader.adLoader.notifyAdFailed(80001, "load list is null or empty");
            return;
        }
        Iterator iter = ads.iterator();
        while (iter.hasNext()) {
            NativeExpressADView adv = (NativeExpressADView) iter.next();
            // Null entries are skipped; if every entry is null, neither success nor failure is
            // reported.
            if (adv == null) {
                continue;
            }
            this.currentAd = new GdtExpressAd(this.loader, adv, this.loader.adContext, this.loader.adParams);
            // Both flags must hold for the bidding path, and that path does not call `render()`
            // here.
            if (this.loader.biddingEnabled && this.loader.adLoader.isClientBidding()) {
                GdtThreadUtils.post(new GdtAdRunnable(this.currentAd, 0));
            } else if (this.currentAd.expressView != null) {
                this.currentAd.expressView.render();
            }
            // Only the first non-null view of each callback is used; the rest of the list is
            // ignored.
            break;
        }
    }

    @Override
    public void onADExposure(NativeExpressADView adv) {
        if (this.currentAd != null && this.currentAd.mGMAd != null) {
            this.currentAd.mGMAd.call(1008, null, Void.class);
        }
    }

    @Override
    public void onADClicked(NativeExpressADView adv) {
        if (this.currentAd == null) {
            return;
        }
        if (this.currentAd.mGMAd == null) {
            return;
        }
        this.currentAd.mGMAd.call(1009, null, Void.class);
    }

    @Override
    public void onADClosed(NativeExpressADView adv) {
        if (this.currentAd != null && this.currentAd.mGMAd != null) {
            this.currentAd.mGMAd.call(1014, null, Void.class);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adv) {
        if (this.currentAd != null && this.currentAd.mGMAd != null) {
            this.currentAd.mGMAd.call(1016, null, Void.class);
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adv) {
        // Reports whatever `currentAd` holds at render time, which is the ad built by the latest
        // `onADLoaded`.
        this.loader.adLoader.notifyAdSuccess(this.currentAd, this.loader.adParams);
    }

    @Override
    public void onRenderFail(NativeExpressADView adv) {
        this.loader.adLoader.notifyAdFailed(80001, "render fail");
    }

    @Override
    public void onNoAD(AdError error) {
        // A null error still reports a failure, using fallback code 80001.
        if (error != null) {
            this.loader.adLoader.notifyAdFailed(error.getErrorCode(), error.getErrorMsg());
        } else {
            this.loader.adLoader.notifyAdFailed(80001, "error is null");
        }
    }
}
