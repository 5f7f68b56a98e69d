/*
 * Handles one express banner ad from load to dislike. The load callback keeps the first ad,
 * registers this object for its interaction events, binds dislike through a helper while the
 * activity is alive, and then asks the ad to render. Render success puts the ad view into the
 * weakly held container and sets state to true, and each show passes the shown eCPM to callback.
 * Choosing a dislike option hides the container. The reference and callback fields are set from
 * outside, and a null one makes its step skip.
 */
package ads.ecpm;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.lang.ref.WeakReference;
import java.util.List;

import app.device.InstallStatus;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class BannerAdListener implements TTAdNative.NativeExpressAdListener,
        TTNativeExpressAd.ExpressAdInteractionListener, TTAdDislike.DislikeInteractionCallback {

    /**
     * Weak, so a pending SDK callback does not keep the activity reachable; if it has been
     * cleared, dislike binding is skipped.
     */
    public WeakReference activityRef;
    /**
     * Read on render success and on dislike; if this reference is cleared, the ad view is never
     * attached.
     */
    public WeakReference containerRef;
    public kotlin.jvm.functions.Function1 callback;
    public boolean loading = false;
    /**
     * Set by the load callback and read by render success and onAdShow, so nothing is shown or
     * reported before a load.
     */
    public TTNativeExpressAd expressAd;

    // Becomes true once the express ad view is placed in the container
    public final MutableStateFlow<Object> state;

    public BannerAdListener() {
        this.state = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }

    @Override
    public final void onAdClicked(View view, int i) {}

    @Override
    public final void onAdShow(View view, int i) {
        TTNativeExpressAd ad = this.expressAd;
        if (ad != null) {
            MediationAdEcpmInfo showEcpm = ad.getMediationManager().getShowEcpm();
            InstallStatus.log("BannerAdTest", "onAdShow:ecpm:" + showEcpm.getEcpm());
            kotlin.jvm.functions.Function1 function1 = this.callback;
            if (function1 != null) {
                function1.invoke(showEcpm);
            }
        }
    }

    @Override
    public final void onCancel() {}

    @Override
    public final void onError(int i, String str) {}

    @Override
    public final void onNativeExpressAdLoad(List list) {
        TTNativeExpressAd expressAd;
        if (list != null && !list.isEmpty()) {
            // Only the first ad in the list is used; the rest are dropped.
            expressAd = (TTNativeExpressAd) kotlin.collections.CollectionsKt.first(list);
            this.expressAd = expressAd;
            if (expressAd != null) {
                expressAd.setExpressInteractionListener(this);
                if (this.activityRef != null) {
                    NativeExpressDislikeBinder binder = new NativeExpressDislikeBinder(expressAd, this);
                    Activity activity = (Activity) this.activityRef.get();
                    if (activity != null && !activity.isFinishing()) {
                        binder.invoke(activity);
                    }
                }
                // Render still runs when dislike binding was skipped because the activity was
                // missing or finishing.
                expressAd.render();
            }
        }
    }

    @Override
    public final void onRenderFail(View view, String str, int i) {}

    @Override
    public final void onRenderSuccess(View adView, float width, float height) {
        FrameLayout container = this.containerRef != null ? (FrameLayout) this.containerRef.get() : null;
        if (this.expressAd != null && container != null) {
            // Clearing first keeps a second render from stacking a second ad view in the
            // container.
            container.removeAllViews();
            container.addView(this.expressAd != null ? this.expressAd.getExpressAdView() : null);
            container.setBackgroundColor(Color.WHITE);
            this.state.setValue(Boolean.TRUE);
        }
    }

    @Override
    public final void onSelected(int i, String str, boolean z) {
        FrameLayout container = this.containerRef != null ? (FrameLayout) this.containerRef.get() : null;
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        if (container != null) {
            // The container is handed to a task that runs 5000 ms later, after the container has
            // already been hidden.
            container.postDelayed(new androidx.compose.material.ripple.ContainerClearer(container, 7), 5000L);
        }
    }

    @Override
    public final void onShow() {}
}
