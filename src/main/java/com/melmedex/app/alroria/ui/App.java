/*
 * Stores the application context in a static field when the process starts, then initializes the
 * ad helper with this Application.
 */
package com.melmedex.app.alroria.ui;

import android.app.Application;
import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 1)
public final class App extends Application {
    /**
     * Stays null until onCreate runs, so any read before then gets null.
     */
    public static Context appContext = null;

    @Override
    public final void onCreate() {
        super.onCreate();
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        appContext = applicationContext;
        ads.ecpm.AdHelper.initSdk(this);
    }
}
