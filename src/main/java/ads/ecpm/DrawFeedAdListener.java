/*
 * Handles one draw feed ad from load to show. The load callback keeps the first ad and picks a
 * path from its mediation manager. Express ads render themselves, and render success publishes the
 * ad view into state; other ads are bound through a helper while the activity is alive. Show
 * events from both paths go through reportShow, which passes the shown eCPM to callback.
 */
package ads.ecpm;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.lang.ref.WeakReference;
import java.util.List;

import app.device.InstallStatus;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class DrawFeedAdListener implements TTAdNative.DrawFeedAdListener,
        MediationExpressRenderListener, TTNativeAd.AdInteractionListener {

    public WeakReference activityRef;
    public kotlin.jvm.functions.Function1 callback;
    public TTDrawFeedAd drawAd;
    /**
     * This is the same flow object as state, set in the constructor, so a write through either
     * field is seen through both.
     */
    public final MutableStateFlow<Object> stateCopy;

    /**
     * Starts as null and holds the express ad's view once it has rendered.
     */
    public final MutableStateFlow<Object> state;

    public DrawFeedAdListener() {
        MutableStateFlow<Object> mutableStateOf = StateFlowKt.MutableStateFlow(null);

        this.state = mutableStateOf;
        this.stateCopy = mutableStateOf;
    }

    @Override
    public final void onAdClick() {}

    @Override
    public final void onAdClicked(View view, TTNativeAd ttNativeAd) {}

    @Override
    public final void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {}

    @Override
    public final void onAdShow() {
        InstallStatus.log("DrawFeedAdTest", "onAdShow0");
        reportShow(this.drawAd);
    }

    @Override
    public final void onDrawFeedAdLoad(List list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        TTDrawFeedAd ad = (TTDrawFeedAd) kotlin.collections.CollectionsKt.first(list);
        // With no mediation manager neither path starts, but the ad is still stored below.
        MediationNativeManager manager = ad.getMediationManager();
        if (manager != null) {
            if (manager.isExpress()) {
                ad.setExpressRenderListener(this);
                ad.render();
            } else if (this.activityRef != null) {
                DrawFeedAdBinder binder = new DrawFeedAdBinder(ad, this);
                Activity activity = (Activity) this.activityRef.get();
                if (activity != null && !activity.isFinishing()) {
                    binder.invoke(activity);
                }
            }
        }
        // Stored after its path has started; onRenderSuccess and the no-argument onAdShow read it.
        this.drawAd = ad;
    }

    @Override
    public final void onError(int i, String str) {}

    @Override
    public final void onRenderFail(View view, String str, int i) {}

    @Override
    public final void onRenderSuccess(View view, float f, float f2, boolean z) {
        TTDrawFeedAd ad = this.drawAd;
        if (ad != null) {
            View adView = ad.getAdView();
            // The published view comes from the stored ad, not from the view parameter of this
            // callback.
            this.state.setValue(adView);
        }
    }

    /**
     * Both onAdShow overloads call this with the ad that showed (the express path has only the last
     * loaded one), so the callback runs once per show event on either path with that ad's shown
     * price. It does nothing before a load, and a show with no price passes uncounted.
     */
    public final void reportShow(TTNativeAd ad) {
        if (ad != null) {
            MediationAdEcpmInfo showEcpm = ad.getMediationManager().getShowEcpm();
            kotlin.jvm.functions.Function1 function1 = this.callback;
            if (function1 != null && showEcpm != null) {
                function1.invoke(showEcpm);
            }
        }
    }

    @Override
    public final void onAdShow(TTNativeAd ttNativeAd) {
        InstallStatus.log("DrawFeedAdTest", "onAdShow1");
        reportShow(ttNativeAd);
    }
}
