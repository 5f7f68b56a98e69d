/*
 * A suspend lambda that moves a Pager to a given page. label records progress: on the first run it
 * checks the index against the list, then starts either an animated spring scroll or an instant
 * scroll and returns the suspended marker if the scroll suspends; on resumption it only rethrows a
 * failed result. create copies the captured values into a fresh instance for each start.
 */
package app.ui.screens;

import androidx.compose.animation.core.SpringSpec;
import androidx.compose.foundation.pager.PagerState;

import app.player.PlayerCache;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.List;

/**
 * 进入播放页时将 Pager 滚动到观看记录的那一页（animate 为 true 时带动画）
 */
public final class ScrollToWatchedPage extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List items;
    public final int index;
    public final PagerState pagerState;
    public final boolean animate;
    public final PlayerCache playback;
    public int label;

    public ScrollToWatchedPage(List items, int index, PagerState pagerState, boolean animate, PlayerCache playback, Continuation continuation) {
        // Arity 2: the coroutine scope and the continuation.
        super(2, continuation);
        this.items = items;
        this.index = index;
        this.pagerState = pagerState;
        this.animate = animate;
        this.playback = playback;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ScrollToWatchedPage(this.items, this.index, this.pagerState, this.animate, this.playback, continuation);
    }

    @Override
    public final Object invoke(Object cs, Object continuation) {
        // Each invocation goes through create, so it gets a new instance whose label starts at 0.
        return ((ScrollToWatchedPage) create(cs, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (this.label == 0) {
            kotlin.ResultKt.throwOnFailure(obj);
            this.label = 1;
            // Pages past the list are not scrolled to.
            if (this.index < 0 || this.index >= this.items.size()) {
                return Unit.INSTANCE;
            }
            // The spring has damping ratio 1, so it does not bounce, and stiffness 1500; page
            // offset 0 lands exactly on the page.
            Object result = this.animate
                    ? this.pagerState.animateScrollToPage(this.index, 0f, new SpringSpec<Float>(1f, 1500f, null), this)
                    : this.pagerState.scrollToPage(this.index, 0f, this);
            if (result == suspended) {
                return suspended;
            }
        } else {
            // Resumed after the scroll: a cancelled or failed scroll is rethrown here; otherwise
            // the lambda ends.
            kotlin.ResultKt.throwOnFailure(obj);
        }
        return Unit.INSTANCE;
    }
}
