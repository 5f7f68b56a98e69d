// Stand-in for Alipay's holder of the pay activity.
package com.alipay.sdk.m.x;

import android.app.Activity;

public final class PayActivityHolder {
    public Activity activity;

    public PayActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
