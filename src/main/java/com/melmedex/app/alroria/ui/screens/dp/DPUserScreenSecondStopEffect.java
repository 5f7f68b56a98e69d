/*
 * On a lifecycle stop or disposal, invokes the stored callback with false. The constructor's scope
 * argument is not kept.
 */
package com.melmedex.app.alroria.ui.screens.dp;

import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DPUserScreenSecondStopEffect implements LifecycleStopOrDisposeEffectResult {
    public final Function1<Object, Unit> onCloseCallback;

    public DPUserScreenSecondStopEffect(Function1<Object, Unit> unaryAction, LifecycleStartStopEffectScope scope) {
        this.onCloseCallback = unaryAction;
    }

    @Override // androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
    public final void runStopOrDisposeEffect() {
        // False is passed boxed because the callback takes an Object parameter.
        this.onCloseCallback.invoke(Boolean.FALSE);
    }
}
