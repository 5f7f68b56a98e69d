/*
 * Once the feed view state holds a value, passes the current page, then the next page, then the
 * previous page to DramaPlayContent.recordFeedAdImpression, with the same list, map and view state
 * each time. Each index is read again from the page state and bounds-checked before its call. With
 * no view, nothing runs.
 */
package app.ui.screens;

import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.List;

/**
 * 信息流视图就绪后，处理当前页与相邻页的信息流广告
 */
public final class PreloadEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State feedView ;
    public final List items ;
    public final SnapshotStateMap preloadMap;

    public final State pageState;

    public PreloadEffect(List items, State feedView, State pageState, SnapshotStateMap preloadMap, Continuation continuation) {
        super(2, continuation);
        this.items=items;
        this.feedView=feedView;
        this.pageState=pageState;
        this.preloadMap=preloadMap;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets a fresh instance holding the captured list, states and map.
        return new PreloadEffect(this.items, this.feedView, this.pageState, this.preloadMap, continuation);
    }

    @Override
    public final Object invoke(Object cs, Object continuation) {
        return ((PreloadEffect) create(cs,((Continuation) continuation))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        if (feedView.getValue() != null) {
            int size = items.size();
            int targetIndex = DramaPlayContent.readInt(pageState);
            // Both ends of the range are checked for the current page; the next-page and
            // previous-page checks below each test only one end.
            if (0 <= targetIndex && targetIndex < size) {
                int index = DramaPlayContent.readInt(pageState);
                DramaPlayContent.recordFeedAdImpression(this.items, this.preloadMap, this.feedView, index);
            }
            int nextIndex = DramaPlayContent.readInt(pageState) + 1;
            // Example with 3 items: page 0 runs indexes 0 and 1 and skips -1; page 2 runs indexes
            // 2 and 1 and skips 3.
            if (nextIndex < this.items.size()) {
                DramaPlayContent.recordFeedAdImpression(this.items, this.preloadMap, this.feedView, nextIndex);
            }
            int prevIndex = DramaPlayContent.readInt(pageState) - 1;
            if (prevIndex >= 0) {
                DramaPlayContent.recordFeedAdImpression(this.items, this.preloadMap, this.feedView, prevIndex);
            }
        }
        return Unit.INSTANCE;

    }
}
