/*
 * Reports a ready status only when the lite ad's SDK ad exists and `isValid()` returns true;
 * otherwise it reports not ready.
 */
package app.gdt;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public final class LiteAdReadyCallable implements Callable {
    public final GdtLiteAd source;
    public LiteAdReadyCallable(GdtLiteAd liteAd) {
        this.source = liteAd;
    }

    @Override
    public Object call() {
        LiteAbstractAD ad = this.source.ad;
        return ad != null && ad.isValid() ? MediationConstant.AdIsReadyStatus.AD_IS_READY
                : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }
}
