package com.melmedex.app.alroria.ui.screens.dp;

import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult;

import functions.UnaryAction;

/**
 * On lifecycle stop or disposal, the callback always receives false, whichever way the effect
 * ends.
 */
public final class DPUserScreenSecondStopEffect implements LifecycleStopOrDisposeEffectResult {
    public final UnaryAction onCloseCallback;

    public DPUserScreenSecondStopEffect(UnaryAction unaryAction, LifecycleStartStopEffectScope scope) {
        this.onCloseCallback = unaryAction;
    }

    @Override // androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
    public final void runStopOrDisposeEffect() {
        this.onCloseCallback.invoke(Boolean.FALSE);
    }
}
