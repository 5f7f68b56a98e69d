/*
 * Handles unified native ad callbacks. It wraps the first non-null ad data in a `GdtUnifiedAd` and
 * reports it as a success through `loader.adLoader`, using the context and slot stored on the
 * loader. Empty results and errors are reported as failures.
 */
package app.gdt;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.Iterator;
import java.util.List;

public final class GdtNativeUnifiedListener implements NativeADUnifiedListener {
    public final GdtNativeAdLoader loader;
    public GdtNativeUnifiedListener(GdtNativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onADLoaded(List ads) {
        // A null or empty list fails with code 80001.
        if (ads == null || ads.size() <= 0) {
            this.loader.adLoader.notifyAdFailed(80001, "load list is empty");
            return;
        }
        Iterator iter = ads.iterator();
        // Skips null entries and stops after reporting the first usable one; if every entry is
        // null, the loop ends with nothing reported.
        do {
            if (iter.hasNext()) {
                NativeUnifiedADData data = (NativeUnifiedADData) iter.next();
                if (data != null) {
                    GdtUnifiedAd ad = new GdtUnifiedAd(this.loader, data, this.loader.adContext, this.loader.adParams);
                    this.loader.adLoader.notifyAdSuccess(ad, this.loader.adParams);
                    return;
                }
            } else {
                return;
            }
        } while (true);
    }

    @Override
    public void onNoAD(AdError error) {
       // A null error falls back to code 80001.
       if (error != null) {
           this.loader.adLoader.notifyAdFailed(error.getErrorCode(), error.getErrorMsg());
       } else {
           this.loader.adLoader.notifyAdFailed(80001, "error is null");
       }
    }
}
