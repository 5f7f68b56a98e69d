// Stand-in for Alipay's holder of the pay activity (field a).
package com.alipay.sdk.m.x;

import android.app.Activity;

public final class d {
    public Activity a;

    public d(Activity activity) {
        a = activity;
    }
}
