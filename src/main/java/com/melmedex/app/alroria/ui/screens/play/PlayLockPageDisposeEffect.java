/*
 * Adapts a no-argument action to a Compose disposable effect result, so the action runs when the
 * effect leaves composition or its keys change.
 */
package com.melmedex.app.alroria.ui.screens.play;

import androidx.compose.runtime.DisposableEffectResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayLockPageDisposeEffect implements DisposableEffectResult {
    public final Function0<Unit> onDisposeAction;

    public PlayLockPageDisposeEffect(Function0<Unit> action) {
        this.onDisposeAction = action;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        this.onDisposeAction.invoke();
    }
}
