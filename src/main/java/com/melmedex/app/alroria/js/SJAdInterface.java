/*
 * JavaScript bridge for reward ads that holds an activity, a coroutine scope and an onAdState
 * callback. loadRewardAd and showRewardAd each hand a coroutine that receives this bridge to
 * Preconditions.launch on the held scope with MainDispatcherHolder.dispatcher.
 * requestPermissionIfNecessary instead calls the TTAdSdk ad manager directly on the calling
 * thread, passing the application context.
 */
package com.melmedex.app.alroria.js;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.compose.runtime.internal.StabilityInferred;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.melmedex.app.alroria.ui.App;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function1;

import util.Preconditions;

import dispatch.MainDispatcherHolder;

@StabilityInferred(parameters = 0)
@Keep
public final class SJAdInterface {
    public static final int $stable = 8;

    final Activity activity;
    private final CoroutineScope coroutineScope;
    /**
     * Package-private like activity, so coroutines in this package that receive the bridge can
     * read it directly.
     */
    final Function1 onAdState;

    public SJAdInterface(Activity activity, CoroutineScope coroutineScope, Function1 onAdState) {
        Preconditions.checkNotNullParameter(activity, "activity");
        Preconditions.checkNotNullParameter(coroutineScope, "coroutineScope");
        Preconditions.checkNotNullParameter(onAdState, "onAdState");
        this.activity = activity;
        this.coroutineScope = coroutineScope;
        this.onAdState = onAdState;
    }

    @JavascriptInterface
    public final void loadRewardAd() {
        Preconditions.launch(coroutineScope, MainDispatcherHolder.dispatcher, 0, new LoadRewardAdCoroutine(this, null), 2);
    }

    @JavascriptInterface
    public final void requestPermissionIfNecessary() {
        TTAdManager adManager = TTAdSdk.getAdManager();
        Context appContext = App.appContext;
        // App.appContext is a static that may be unset. When it is null, the
        // throwUninitializedPropertyAccessException call is followed by throw null, so the method
        // ends with an exception and never reaches the ad manager.
        if (appContext == null) {
            Preconditions.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
        adManager.requestPermissionIfNecessary(appContext);
    }

    @JavascriptInterface
    public final void showRewardAd() {
        Preconditions.launch(coroutineScope, MainDispatcherHolder.dispatcher, 0, new ShowAdRoutine(this, null), 2);
    }
}
