/*
 * Reacts to the page index in three ordered steps. First, if the page after the current one exists
 * and passes DramaPlayContent.isLastPage, a reward ad is loaded ahead of time for a non-VIP user
 * on an Activity. Second, if the current page itself passes that check, playback is paused and a
 * reward ad is loaded with no VIP check. Third, for an in-range index, a feed-ad item pauses
 * playback and starts the following item's source, while any other item starts its own source.
 */
package app.ui.screens;

import android.app.Activity;
import android.content.Context;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.State;

import app.player.PlayerCache;

import com.melmedex.app.alroria.api.model.OrderInfo;
import com.melmedex.app.alroria.api.model.ShortDetailsItem;
import com.melmedex.app.alroria.tools.ExoManager;

import ads.ecpm.AdHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.List;

/**
 * Pager 滑动时，同步暂停/播放页与广告逻辑
 */
public final class PagerAdEffect extends SuspendLambda implements Function2<Object, Object, Object> {

    public final List items;
    public final Context context;
    public final PlayerCache playback;
    public final State pageIndex;
    public final PagerState pagerState;
    public final State vipState;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a fresh instance holding the captured list, context, player cache and
        // states.
        return new PagerAdEffect(this.items, this.context, this.playback, this.pageIndex, this.pagerState, this.vipState,  continuation);
    }

    @Override
    public final Object invoke(Object cs, Object continuation) {
        return ((PagerAdEffect) create(cs, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        int nextIndex = DramaPlayContent.readInt(this.pageIndex) + 1;
        // Example: index 3 with 10 items checks page 4; index 9 gives 10, which fails the size
        // check and skips this step.
        if (nextIndex < this.items.size() && DramaPlayContent.isLastPage(this.items, this.pagerState, nextIndex)) {
            OrderInfo orderInfo = (OrderInfo) this.vipState.getValue();
            // A null order info counts as non-VIP here.
            if ((orderInfo == null || !orderInfo.isVip()) && this.context instanceof Activity) {
                Activity activity = (Activity) this.context;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
                AdHelper.rewardManager.loadAd(activity);
            }
        }

        // This result is computed once and reused below to choose the playback flag.
        boolean isLastPage = DramaPlayContent.isLastPage(this.items, this.pagerState, ((Number)this.pageIndex.getValue()).intValue());
        if (isLastPage) {
            ExoManager currentManager = playback.currentManager();
            if (currentManager != null) {
                currentManager.pausePlayback();
            }
            if (this.context instanceof Activity) {
                Activity activity = (Activity) this.context;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
                AdHelper.rewardManager.loadAd(activity);
            }
        }
        int size = this.items.size();
        int currentIndex = ((Number)this.pageIndex.getValue()).intValue();
        // Guards the list reads; an out-of-range index skips only the playback step and not the
        // two steps above.
        if (0 <= currentIndex && currentIndex < size) {
            if (((ShortDetailsItem) this.items.get(((Number)this.pageIndex.getValue()).intValue())).isFeedAd()) {
                ExoManager currentManager2 = playback.currentManager();
                if (currentManager2 != null) {
                    currentManager2.pausePlayback();
                }
                // On a feed-ad page the player moves on to the next item; if the current item is
                // the final one, nothing starts after the pause.
                int followingIndex = ((Number)this.pageIndex.getValue()).intValue() + 1;
                if (followingIndex < this.items.size()) {
                    PlayerCache.playFromStart(playback, ((ShortDetailsItem) this.items.get(followingIndex)).getSrc(), false);

                }
            } else {
                // The third argument is the negation of the last-page result, so it is false when
                // the current page passed that check.
                PlayerCache.playFromStart(playback, ((ShortDetailsItem) this.items.get(((Number)this.pageIndex.getValue()).intValue())).getSrc(), !isLastPage);

            }
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter("start:" + ((String) playback.currentUrl.getValue()), "msg");
        }
        return Unit.INSTANCE;
    }

    public PagerAdEffect(List items, Context context, PlayerCache playback, State pageIndex, PagerState pagerState, State vipState, Continuation continuation) {
        super(2, continuation);
        this.items=items;
        this.context=context;
        this.playback=playback;
        this.pageIndex=pageIndex;
        this.pagerState= pagerState;
        this.vipState=vipState;
    }
}
