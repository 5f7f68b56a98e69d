/*
 * Shows the manager's stored splash ad in its container each time the listened view is attached to
 * a window. Nothing happens if the container or the ad is gone, and detaching does nothing.
 */
package ads.ecpm;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.lang.ref.Reference;

public final class SplashAttachListener implements View.OnAttachStateChangeListener {

    public final SplashAdManager owner;

    public SplashAttachListener(SplashAdManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        SplashAdManager manager = this.owner;

        // The container is read from the manager, not taken from the attached view.
        Reference ref = manager.containerRef;
        if (ref != null) {
            FrameLayout layout = (FrameLayout) ref.get();
            if (layout != null) {
                CSJSplashAd splashAd = manager.splashAd;
                if (splashAd != null) {
                    splashAd.showSplashView(layout);
                }
            }
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
