/*
 * Calls the stored one-argument callback with false when the lifecycle stops or the effect is
 * disposed. The scope is unused.
 */
package com.melmedex.app.alroria.ui.screens.dp;

import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DPUserScreenStopEffect implements LifecycleStopOrDisposeEffectResult {
    public final Function1<Object, Unit> onCloseCallback;

    public DPUserScreenStopEffect(Function1<Object, Unit> unaryAction, LifecycleStartStopEffectScope scope) {
        this.onCloseCallback = unaryAction;
    }

    @Override // androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
    public final void runStopOrDisposeEffect() {
        this.onCloseCallback.invoke(Boolean.FALSE);
    }
}
