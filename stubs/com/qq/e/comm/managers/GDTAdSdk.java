// Stand-in for the GDT (Tencent ads) SDK entry point: start succeeds once an app id is set; no network.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    private static volatile String appId;
    /** The price (eCPM, in cents) the stand-in network bids for each ad. */
    public static volatile int ecpm = 100;

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    public static void start(OnStartListener listener) {
        if (appId == null || appId.isEmpty()) {
            listener.onStartFailed(new IllegalStateException("app id is empty"));
        } else {
            listener.onStartSuccess();
        }
    }
}
