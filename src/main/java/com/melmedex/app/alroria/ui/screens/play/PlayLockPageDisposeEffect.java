package com.melmedex.app.alroria.ui.screens.play;

import androidx.compose.runtime.DisposableEffectResult;

import functions.Action;

/**
 * Runs the supplied action on each disposal, when the page leaves composition or its effect keys
 * change.
 */
public final class PlayLockPageDisposeEffect implements DisposableEffectResult {
    public final Action onDisposeAction;

    public PlayLockPageDisposeEffect(Action action) {
        this.onDisposeAction = action;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        this.onDisposeAction.invoke();
    }
}
