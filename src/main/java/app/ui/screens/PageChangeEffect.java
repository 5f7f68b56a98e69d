/*
 * Reports to onFeedChange whether the pager's current page counts as a feed-ad page. An
 * out-of-range current page reports nothing. A page for which DramaPlayContent.isLastPage holds
 * reports false, and any other page reports its item's isFeedAd value.
 */
package app.ui.screens;

import androidx.compose.foundation.pager.PagerState;

import com.melmedex.app.alroria.api.model.ShortDetailsItem;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

/**
 * Pager 滑动时，根据当前页通知上层是否为信息流页
 */
public final class PageChangeEffect extends SuspendLambda implements Function2<Object, Object, Object> {


    public final Function1 onFeedChange;
    public final PagerState pagerState;
    public final List items;
    public PageChangeEffect(PagerState pagerState, List items, Function1 onFeedChange, Continuation continuation) {
        super(2, continuation);
        this.pagerState=pagerState;
        this.items=items;
        this.onFeedChange=onFeedChange;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets a fresh instance holding the captured pager state, list and callback.
        return new PageChangeEffect(this.pagerState, this.items, this.onFeedChange,continuation);
    }

    @Override
    public final Object invoke(Object cs, Object continuation) {
        return ((PageChangeEffect) create(cs,((Continuation) continuation))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        int currentPage = this.pagerState.getCurrentPage();
        // Bounds check before items.get: with 5 items and a current page of 5, no callback is made
        // at all.
        if (0 <= currentPage && currentPage < this.items.size()) {
            boolean isLastPage = DramaPlayContent.isLastPage(this.items, this.pagerState, currentPage);
            // The last-page result takes precedence over the item, so a feed-ad item on such a
            // page still reports false.
            if (isLastPage) {
                this.onFeedChange.invoke(Boolean.FALSE);
            } else {
                this.onFeedChange.invoke(((ShortDetailsItem) this.items.get(currentPage)).isFeedAd());
            }
        }
        return Unit.INSTANCE;
    }
}
