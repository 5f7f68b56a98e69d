package app.gdt;

import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a GDT ad's view in a container, replacing what the container held (TaskRunnable type 12).
 */
public final class GdtViewAdapter {
    public final View adView;

    public GdtViewAdapter(View adView) {
        this.adView = adView;
    }

    public void showIn(ViewGroup container) {
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.removeAllViews();
        container.addView(adView);
    }
}
