package cache;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the device has the open-ID service (package com.heytap.openid), worked out on the first
 * get(context) and kept; get() gives the kept answer, false before the first check.
 */
public class LazyValue {
    public final int kind;
    public final int state;
    private volatile Boolean value;

    public LazyValue(int kind, int state) {
        this.kind = kind;
        this.state = state;
    }

    public Object get() {
        return value != null && value;
    }

    public synchronized Object get(Context context) {
        if (value == null) {
            try {
                value = context.getPackageManager().getPackageInfo("com.heytap.openid", 0) != null;
            } catch (PackageManager.NameNotFoundException e) {
                value = false;
            }
        }
        return value;
    }
}
