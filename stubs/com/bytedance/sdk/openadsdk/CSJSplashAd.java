// Stand-in for the ad SDK's splash ad: shows a placeholder; shown on attach, closed on tap or after its countdown.
package com.bytedance.sdk.openadsdk;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;

public final class CSJSplashAd {
    /** Countdown after which the splash closes on its own. */
    public static final long COUNTDOWN_MS = 3000;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final MediationSplashManager manager;
    private SplashAdListener listener;
    private boolean closed;

    CSJSplashAd(String ecpm) {
        manager = new MediationSplashManager(ecpm);
    }

    public void setSplashAdListener(SplashAdListener l) {
        listener = l;
    }

    public MediationSplashManager getMediationManager() {
        return manager;
    }

    /** Close type 1: skipped by a tap; 2: countdown over. */
    public void showSplashView(ViewGroup container) {
        final View[] holder = new View[1];
        holder[0] = AdViews.placeholder(container.getContext(), "Splash ad", Color.rgb(0x1E, 0x3A, 0x8A), () -> {
            manager.shown();
            if (listener != null) listener.onSplashAdShow(this);
            holder[0].postDelayed(() -> close(2), COUNTDOWN_MS);
        });
        holder[0].setOnClickListener(v -> {
            if (listener != null) listener.onSplashAdClick(this);
            close(1);
        });
        container.addView(holder[0], new ViewGroup.LayoutParams(-1, -1));
    }

    private void close(int type) {
        if (closed) return;
        closed = true;
        if (listener != null) listener.onSplashAdClose(this, type);
    }
}
