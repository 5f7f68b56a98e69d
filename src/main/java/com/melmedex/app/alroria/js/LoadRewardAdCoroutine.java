/*
 * Coroutine body behind SJAdInterface.loadRewardAd. When run, it reads the bridge's activity and
 * asks AdHelper.rewardManager to load a reward ad for it. It captures only the bridge, create
 * builds a new instance for each continuation, and the body finishes in one step without
 * suspending.
 */
package com.melmedex.app.alroria.js;

import android.app.Activity;

import ads.ecpm.AdHelper;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import util.Preconditions;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class LoadRewardAdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SJAdInterface adInterface;

    public LoadRewardAdCoroutine(SJAdInterface adInterface, Continuation continuation) {
        super(2, continuation);
        this.adInterface = adInterface;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadRewardAdCoroutine(adInterface, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LoadRewardAdCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Activity activity = adInterface.activity;
        Preconditions.checkNotNullParameter(activity, "activity");
        // rewardManager is a static field, so loads started from different bridges all go to the
        // same manager.
        AdHelper.rewardManager.loadAd(activity);
        return Unit.INSTANCE;
    }
}
