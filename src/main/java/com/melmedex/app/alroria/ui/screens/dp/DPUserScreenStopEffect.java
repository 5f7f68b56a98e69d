package com.melmedex.app.alroria.ui.screens.dp;

import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult;

import functions.UnaryAction;

/**
 * Reports false through the callback whenever this effect ends, whether by lifecycle stop or by
 * leaving composition.
 */
public final class DPUserScreenStopEffect implements LifecycleStopOrDisposeEffectResult {
    public final UnaryAction onCloseCallback;

    public DPUserScreenStopEffect(UnaryAction unaryAction, LifecycleStartStopEffectScope scope) {
        this.onCloseCallback = unaryAction;
    }

    @Override // androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
    public final void runStopOrDisposeEffect() {
        this.onCloseCallback.invoke(Boolean.FALSE);
    }
}
