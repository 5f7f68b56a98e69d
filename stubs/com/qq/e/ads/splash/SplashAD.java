// Stand-in for the GDT SDK's splash: fetch answers at once; show adds a placeholder, dismissed on tap or after its countdown.
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    public static final long COUNTDOWN_MS = 3000;

    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;
    private boolean dismissed;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        if (posId == null || posId.isEmpty()) {
            listener.onNoAD(new AdError(4001, "no position id"));
            return;
        }
        loaded = true;
        listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
    }

    public int getECPM() {
        return loaded ? GDTAdSdk.ecpm : -1;
    }

    public void showAd(ViewGroup container) {
        if (!loaded || container == null) {
            listener.onNoAD(new AdError(4005, "no ad or container"));
            return;
        }
        TextView v = new TextView(container.getContext());
        v.setText("GDT splash");
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(Color.rgb(0x0E, 0x74, 0x90));
        v.setOnClickListener(x -> {
            listener.onADClicked();
            dismiss();
        });
        container.addView(v, new ViewGroup.LayoutParams(-1, -1));
        listener.onADPresent();
        listener.onADExposure();
        // The countdown reports one tick of 0 and then dismisses, whereas the GDT SDK reports the
        // time left as its countdown runs.
        v.postDelayed(() -> {
            listener.onADTick(0);
            dismiss();
        }, COUNTDOWN_MS);
    }

    private void dismiss() {
        if (dismissed) return;
        dismissed = true;
        listener.onADDismissed();
    }
}
