package ads;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * Shows a loaded express ad's view in a container, replacing what the container held.
 */
public final class ViewAdAdapter {
    public final TTNativeExpressAd ad;

    public ViewAdAdapter(TTNativeExpressAd ad) {
        this.ad = ad;
    }

    public void showIn(ViewGroup container) {
        View view = ad.getExpressAdView();
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view);
    }
}
