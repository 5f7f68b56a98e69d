/*
 * Pauses playback when the lifecycle stops or the effect is disposed. It asks the held PlayerCache
 * for its current ExoManager and pauses it. The scope passed to the constructor is not kept.
 */
package com.melmedex.app.alroria.ui.screens;

import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult;

import app.player.PlayerCache;

import com.melmedex.app.alroria.tools.ExoManager;

public final class PausePlayerOnStopEffect implements LifecycleStopOrDisposeEffectResult {
    public final PlayerCache playerHolder;

    public PausePlayerOnStopEffect(LifecycleStartStopEffectScope scope, PlayerCache playerCache) {
        this.playerHolder = playerCache;
    }

    @Override // androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
    public final void runStopOrDisposeEffect() {
        ExoManager exoManagerCurrentManager = this.playerHolder.currentManager();
        // A null manager means there is nothing to pause, so the call is skipped.
        if (exoManagerCurrentManager != null) {
            exoManagerCurrentManager.pausePlayback();
        }
    }
}
