// Stand-in for ByteDance AppLog: holds the context the app starts it with.
package com.bytedance.applog;

import android.content.Context;

public final class AppLog {
    private static Context context;

    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static synchronized Context getContext() {
        return context;
    }
}
