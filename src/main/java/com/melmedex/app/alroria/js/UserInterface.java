/*
 * JavaScript bridge for account actions: back handling, deregistration, WeChat login, logout,
 * payment, sharing and event tracking. WebView calls these methods on its own background thread,
 * so each only checks its argument and hands at most one coroutine to Preconditions.launch on the
 * held scope with MainDispatcherHolder.dispatcher. Every coroutine except backHandler's gets this
 * bridge and reads its package-private activity and userViewModel fields.
 */
package com.melmedex.app.alroria.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.compose.runtime.internal.StabilityInferred;

import com.melmedex.app.alroria.vm.UserViewModel;

import kotlinx.coroutines.CoroutineScope;

import util.Preconditions;

import text.TextParser;

import dispatch.MainDispatcherHolder;

/**
 * 用户相关接口
 */
@StabilityInferred(parameters = 0)
@Keep
public final class UserInterface {
    public static final int $stable = 8;

    /**
     * Package-private so the coroutines in this package can read activity and userViewModel
     * through the bridge reference they capture.
     */
    final Activity activity;
    final UserViewModel userViewModel;
    private final CoroutineScope coroutineScope;

    public UserInterface(Activity activity, UserViewModel userViewModel, CoroutineScope coroutineScope) {
        Preconditions.checkNotNullParameter(activity, "activity");
        Preconditions.checkNotNullParameter(userViewModel, "userViewModel");
        Preconditions.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.activity = activity;
        this.userViewModel = userViewModel;
        this.coroutineScope = coroutineScope;
    }

    @JavascriptInterface
    public final void backHandler(String enabledType) {
        Preconditions.checkNotNullParameter(enabledType, "enabledType");
        // An enabledType that does not parse to an integer yields null and no coroutine is
        // launched; a parsed value is what BackHandlerCoroutine writes to IntStateHolder.counter.
        Integer intOrNull = TextParser.parseInt(enabledType);
        if (intOrNull != null) {
            Preconditions.launch(coroutineScope, MainDispatcherHolder.dispatcher, 0, new BackHandlerCoroutine(intOrNull, null), 2);
        }
    }

    @JavascriptInterface
    public final void deregister() {
        Preconditions.launch(coroutineScope, MainDispatcherHolder.dispatcher, 0, new DeregisterCoroutine(this, null), 2);
    }

    @JavascriptInterface
    public final void loginWx() {
        Preconditions.launch(coroutineScope, MainDispatcherHolder.dispatcher, 0, new LoginWxCoroutine(this, null), 2);
    }

    @JavascriptInterface
    public final void logout() {
        Preconditions.launch(coroutineScope, MainDispatcherHolder.dispatcher, 0, new LogoutCoroutine(this, null), 2);
    }

    @JavascriptInterface
    public final void pay(String msg) {
        Preconditions.checkNotNullParameter(msg, "msg");
        // The JSON text is passed on unparsed; PayCoroutine parses it later and discards any
        // failure, so pay never reports an error back to the page.
        Preconditions.launch(coroutineScope, MainDispatcherHolder.dispatcher, 0, new PayCoroutine(this, msg, null), 2);
    }

    @JavascriptInterface
    public final void shareWx(String msg) {
        Preconditions.checkNotNullParameter(msg, "msg");
        Preconditions.launch(coroutineScope, MainDispatcherHolder.dispatcher, 0, new ShareWxCoroutine(this, msg, null), 2);
    }

    @JavascriptInterface
    public final void trackEvent(String event) {
        Preconditions.checkNotNullParameter(event, "event");
        Preconditions.launch(coroutineScope, MainDispatcherHolder.dispatcher, 0, new TrackEventCoroutine(this, event, null), 2);
    }
}
