/*
 * Attaches the manager's player to the given PlayerView at most once. Nothing happens when the
 * manager is null, and a view that already has a player keeps it.
 */
package app.ui.screens;

import androidx.media3.ui.PlayerView;

import com.melmedex.app.alroria.tools.ExoManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * 将 ExoManager 绑定到 PlayerView
 */
public final class PlayerBindEffect extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PlayerView playerView;
    public final ExoManager manager;

    public PlayerBindEffect(ExoManager manager, PlayerView playerView, Continuation continuation) {
        super(2, continuation);
        this.manager=manager;
        this.playerView=playerView;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets a fresh instance holding the captured manager and view.
        return new PlayerBindEffect(this.manager, this.playerView,continuation);
    }

    @Override
    public final Object invoke(Object cs, Object continuation) {
        return ((PlayerBindEffect) create(cs,((Continuation) continuation))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        if (this.manager != null) {
            // Fails with an exception here if playerView is null.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.playerView, "playerView");
            // Only a view with no player is bound, so repeated runs never replace a player set
            // earlier, even one from a different manager.
            if (this.playerView.getPlayer() == null) {
                this.playerView.setPlayer(this.manager.player);
            }
        }
        return Unit.INSTANCE;

    }
}
