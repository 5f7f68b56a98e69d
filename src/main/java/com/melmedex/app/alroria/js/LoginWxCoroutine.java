/*
 * Coroutine body behind UserInterface.loginWx that starts a WeChat authorization request through
 * the shared WeChatShare.api client. If that client is null, nothing happens. If the WeChat app is
 * not installed, it shows a short toast on the bridge's activity instead. Otherwise it sends a
 * SendAuth request. It runs in one step without suspending and returns Unit.
 */
package com.melmedex.app.alroria.js;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import app.share.WeChatShare;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import util.Preconditions;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class LoginWxCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserInterface userInterface;

    public LoginWxCoroutine(UserInterface userInterface, Continuation continuation) {
        super(2, continuation);
        this.userInterface = userInterface;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoginWxCoroutine(userInterface, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LoginWxCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Activity activity = userInterface.activity;
        Preconditions.checkNotNullParameter(activity, "context");
        IWXAPI iwxapi = WeChatShare.api;
        // WeChatShare.api is a static that may be unset; when it is null the call is a silent
        // no-op, with no toast and no request.
        if (iwxapi != null) {
            if (!iwxapi.isWXAppInstalled()) {
                // Toast needs a thread with a Looper, so this body must run on such a thread, for
                // example the main thread.
                Toast.makeText(activity, "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
            } else {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "apple_short";
                iwxapi.sendReq(req);
            }
        }
        return Unit.INSTANCE;
    }
}
