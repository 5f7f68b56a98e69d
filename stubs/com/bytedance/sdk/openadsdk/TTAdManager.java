// Stand-in for the ad SDK's manager: hands out the ad loader; every ad it serves is priced at ecpm.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    /** The price (eCPM) the stand-in network bids for each ad it serves. */
    public volatile String ecpm = "1.0";
    /** Ads served so far, counted per load call. */
    public int served;

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context, this);
    }

    /** The stand-in needs no runtime permissions, so there is nothing to ask for. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
