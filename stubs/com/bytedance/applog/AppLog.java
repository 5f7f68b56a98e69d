// Stand-in for the applog SDK's AppLog entry point: the default instance and the app context.
package com.bytedance.applog;

import android.content.Context;

import logapi.AppInstance;

public final class AppLog {
    private static AppInstance instance;
    private static Context context;

    public static synchronized AppInstance getInstance() {
        if (instance == null) {
            instance = new tracker.AppConfig("");
        }
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
