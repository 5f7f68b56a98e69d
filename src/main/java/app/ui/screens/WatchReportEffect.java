/*
 * Starts or resumes playback for a non-empty item list and does nothing when the list is empty.
 * When the player cache has no URLs yet, the setup runs between onReport(true) and
 * onReport(false). During that setup it picks the start page and position from the watch entity
 * and launches ScrollToWatchedPage in the given scope. It then fills the cache with every item's
 * source and starts playback at that page. When URLs already exist, it only resumes the current
 * player, and only if the current page fails DramaPlayContent.isLastPage.
 */
package app.ui.screens;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.State;

import app.player.PlayerCache;

import com.melmedex.app.alroria.api.model.ShortDetailsItem;
import com.melmedex.app.alroria.api.model.WatchEntity;
import com.melmedex.app.alroria.tools.ExoManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 进入播放页时：已有播放列表且不在末页则恢复播放；否则按观看记录初始化播放列表并开始播放
 */
public final class WatchReportEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlayerCache playback;

    public final CoroutineScope scope;
    public final Function1 onReport;

    public final PagerState pagerState;

    public final State pageState;

    public final WatchEntity entity;

    public final List items;
    public final int threshold;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WatchReportEffect(this.items, this.playback, this.onReport, this.entity, this.threshold, this.scope, this.pagerState, this.pageState, continuation);
    }

    @Override
    public final Object invoke(Object cs, Object continuation) {
        return ((WatchReportEffect) create(cs,((Continuation) continuation))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        if (!this.items.isEmpty()) {
            if (this.playback.urls.isEmpty()) {
                this.onReport.invoke(Boolean.TRUE);
                int index = 0;
                long progress = 0L;
                // With no watch entity, playback starts at page 0 and position 0.
                if(this.entity != null){
                    index = DramaPlayContent.pageOfEpisode(this.items, this.entity.getIndex());
                    progress = this.entity.getProgress();
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter("index:" + index + " progress:" + progress + " " + this.threshold, "msg");
                util.Preconditions.launch(this.scope, null, 0, new ScrollToWatchedPage(this.items, index, this.pagerState, false, this.playback, null), 3);
                // Sources are collected in item order, so index i in urls matches index i in
                // items; the initial capacity is the item count.
                ArrayList<String> urls = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(this.items, 10));
                Iterator iterator = this.items.iterator();
                while (iterator.hasNext()) {
                    urls.add(((ShortDetailsItem) iterator.next()).getSrc());
                }
                // Example: with a threshold of 3, index 2 gives true and index 3 gives false; this
                // value is the last argument to startPlayback.
                boolean beforeThreshold = index < this.threshold;
                // The cache is checked again just before its list is replaced, and playback starts
                // only if it was still empty at this point.
                boolean wasEmpty = this.playback.urls.isEmpty();
                this.playback.urls = urls;
                // The range check covers a negative or too-large index from pageOfEpisode; in that
                // case the URLs are set but nothing starts.
                if (wasEmpty && index >= 0 && index < urls.size()) {
                    this.playback.startPlayback(progress, urls.get(index), beforeThreshold);
                }
                this.onReport.invoke(Boolean.FALSE);
            } else {
                boolean isLastPage = DramaPlayContent.isLastPage(this.items, this.pagerState, DramaPlayContent.readInt(pageState));
                // On a page that passes the last-page check, the player is left as it is.
                if (!isLastPage) {
                    ExoManager currentManager = this.playback.currentManager();
                    if (currentManager != null) {
                        currentManager.resumePlayback();
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    public WatchReportEffect(List items, PlayerCache playback, Function1 onReport, WatchEntity watchEntity, int threshold, CoroutineScope scope, PagerState pagerState, State pageState, Continuation continuation) {
        super(2, continuation);
        this.items = items;
        this.playback = playback;
        this.onReport = onReport;
        this.entity = watchEntity;
        this.threshold = threshold;
        this.scope = scope;
        this.pagerState = pagerState;
        this.pageState = pageState;

    }
}
