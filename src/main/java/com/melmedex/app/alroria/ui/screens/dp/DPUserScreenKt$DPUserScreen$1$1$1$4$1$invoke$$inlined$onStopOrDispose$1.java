package com.melmedex.app.alroria.ui.screens.dp;

import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Reports false through the callback whenever this effect ends, whether by lifecycle stop or by
 * leaving composition.
 */
public final class DPUserScreenKt$DPUserScreen$1$1$1$4$1$invoke$$inlined$onStopOrDispose$1 implements LifecycleStopOrDisposeEffectResult {
    public final Function1<Object, Unit> onCloseCallback;

    public DPUserScreenKt$DPUserScreen$1$1$1$4$1$invoke$$inlined$onStopOrDispose$1(Function1<Object, Unit> unaryAction, LifecycleStartStopEffectScope scope) {
        this.onCloseCallback = unaryAction;
    }

    @Override // androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
    public final void runStopOrDisposeEffect() {
        this.onCloseCallback.invoke(Boolean.FALSE);
    }
}
