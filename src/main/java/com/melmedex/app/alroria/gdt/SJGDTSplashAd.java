/*
 * Fetches a splash ad and then shows it, using two static fields as shared state. loadAd, which
 * loadSplashAd simply calls, stores the container, creates a SplashAD with a fresh listener and
 * only fetches it. Display happens later, from the listener's onADLoaded, into the stored
 * container. Each listener event passes its name to sendCallback, which forwards it to callback.
 * Because the state is static, a second load replaces the ad and the container read by earlier
 * listeners.
 */
package com.melmedex.app.alroria.gdt;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SJGDTSplashAd {
    /**
     * Set by loadAd and read back in onADLoaded, so the container must still be usable when
     * loading finishes.
     */
    private static ViewGroup mViewGroup;
    private static SplashAD splashAD;

    public SJGDTSplashAd() {
    }

    public static ViewGroup getViewGroup() {
        return mViewGroup;
    }

    public static  SplashAD getSplashAD() {
        return splashAD;
    }

    public static void sendCallback(String message, String method) {
        callback(message, method);
    }

    private static SplashADListener getSplashADListener() {
        return new SplashADListener() {
            public void onADClicked() {
                SJGDTSplashAd.sendCallback("", "onADClicked");
            }

            public void onADDismissed() {
                SJGDTSplashAd.sendCallback("", "onADDismissed");
            }

            public void onADExposure() {
                SJGDTSplashAd.sendCallback("", "onADExposure");
            }

            public void onADLoaded(long expireTime) {
                SJGDTSplashAd.getSplashAD().getECPM();
                SJGDTSplashAd.sendCallback("", "onADLoaded");
                // Showing waits until here because fetchAdOnly only fetches. It uses whichever ad
                // and container are stored at this moment.
                SJGDTSplashAd.getSplashAD().showAd(SJGDTSplashAd.getViewGroup());
            }

            public void onADPresent() {
                SJGDTSplashAd.sendCallback("", "onADPresent");
            }

            public void onADTick(long millisUntilFinished) {
                //倒计时回调
                SJGDTSplashAd.sendCallback("", "onADTick");
            }

            public void onNoAD(AdError error) {

                // This is the only event that passes a message, the SDK's error text. Every other
                // event passes an empty string.
                SJGDTSplashAd.sendCallback(error.getErrorMsg(), "onNoAD");
            }
        };
    }

    public static void loadSplashAd(Context context,ViewGroup viewGroup) {
        loadAd(context, viewGroup);
    }

    public static void loadAd(Context context, ViewGroup viewGroup){
        mViewGroup = viewGroup;
        // The listener is attached at construction because fetch results arrive only through it.
        splashAD = new SplashAD(context, "YOUR_GDT_SPLASH_POS_ID",getSplashADListener());
        splashAD.fetchAdOnly();

    }

    private static void callback(String message, String method) {
    }
}
