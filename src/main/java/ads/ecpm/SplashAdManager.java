/*
 * Loads and shows one splash ad and tracks it in state. load requests an ad unless one is already
 * loading, and render success stores the ad and subscribes to its show and close events. A show
 * sets state to true and reports the shown eCPM to callback. A close, a load failure or a render
 * failure calls release, which sets state to false, clears the container, destroys the ad's
 * mediation manager and drops the ad. SplashAttachListener shows the stored ad in the container
 * when the container attaches.
 */
package ads.ecpm;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;
import com.melmedex.app.alroria.ui.MainActivity;

import java.lang.ref.WeakReference;

import app.device.InstallStatus;
import app.device.ScreenMetrics;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SplashAdManager implements TTAdNative.CSJSplashAdListener,
        CSJSplashAd.SplashAdListener {

    /**
     * Null before any load and while loading, true once the ad is shown, and false after release.
     */
    public final MutableStateFlow<Object> state;
    public final SplashAttachListener attachListener;
    /**
     * Set by load and cleared on load success or failure, so a second load in between returns at
     * once.
     */
    public boolean loading;
    public WeakReference containerRef;
    public kotlin.jvm.functions.Function1 callback;
    public final MutableStateFlow<Object> stateCopy;
    public CSJSplashAd splashAd;

    public SplashAdManager() {
        MutableStateFlow<Object> mutableStateOf = StateFlowKt.MutableStateFlow(null);
        this.state = mutableStateOf;
        this.stateCopy = mutableStateOf;

        this.attachListener = new SplashAttachListener(this);
    }

    public final void release() {
        this.state.setValue(Boolean.FALSE);
        FrameLayout container = this.containerRef != null ? (FrameLayout) this.containerRef.get() : null;
        if (container != null) {
            container.removeOnAttachStateChangeListener(this.attachListener);
            container.removeAllViews();
        }

        CSJSplashAd ad = this.splashAd;
        if (ad != null) {
            MediationSplashManager manager = ad.getMediationManager();
            if (manager != null) {
                manager.destroy();
            }
        }
        this.splashAd = null;
    }

    public final void load(MainActivity activity) {
        if (this.loading) {
            return;
        }
        // Clearing state first keeps a true or false left by the previous ad from being read as
        // this load's result.
        this.state.setValue(null);
        this.loading = true;
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);

        SplashRequestInfo info = new SplashRequestInfo("pangle", "YOUR_SLOT_ID", "YOUR_APP_ID", "");

        // Width is the first value from ScreenMetrics and height is 85% of the second, truncated;
        // a 1080 by 2400 pair asks for 1080 by 2040.
        AdSlot req = new AdSlot.Builder()
                .setCodeId("YOUR_CODE_ID")
                .setImageAcceptedSize(
                        ((Number) ScreenMetrics.of(activity).first).intValue(),
                        (int) (((Number) ScreenMetrics.of(activity).second).intValue() * 0.85)
                )
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                                .setMediationSplashRequestInfo(info)
                                .build()
                )
                .build();

        // The last argument is the load timeout in milliseconds.
        adNative.loadSplashAd(req, this, 3500);
    }

    @Override
    public final void onSplashAdClick(CSJSplashAd ad) {}

    @Override
    public final void onSplashAdClose(CSJSplashAd ad, int reason) {
        InstallStatus.log("SplashAdTest", "onSplashAdClose");
        release();
    }

    @Override
    public final void onSplashAdShow(CSJSplashAd ad) {
        this.state.setValue(Boolean.TRUE);
        // A show reaches here only after render success has stored the ad, because that is the
        // only place this listener is set.
        if (this.splashAd != null) {
            MediationAdEcpmInfo showEcpm = this.splashAd.getMediationManager().getShowEcpm();

            kotlin.jvm.functions.Function1 function1 = this.callback;
            if (function1 != null) {
                function1.invoke(showEcpm);
            }
        }
    }

    @Override
    public final void onSplashLoadFail(CSJAdError error) {
        this.loading = false;
        // Releasing here also sets state to false, so observers see the failure; the code and
        // message stay null if the error is null.
        release();

        String code = null;
        if (error != null) {
            code = String.valueOf(error.getCode());
        }
        String message = null;
        if (error != null) {
            message = error.getMsg();
        }

        InstallStatus.log("SplashAdTest", "onSplashLoadFail:" + code + " " + message);
    }

    @Override
    public final void onSplashLoadSuccess(CSJSplashAd ad) {
        InstallStatus.log("SplashAdTest", "onSplashLoadSuccess");
        this.loading = false;
    }

    @Override
    public final void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
        release();
    }

    @Override
    public final void onSplashRenderSuccess(CSJSplashAd splashAd) {
        // The stored ad is the one that release destroys and that the attach listener shows.
        this.splashAd = splashAd;
        if (splashAd != null) {
            splashAd.setSplashAdListener(this);
        }

        InstallStatus.log("SplashAdTest", "onSplashRenderSuccess");
    }
}
