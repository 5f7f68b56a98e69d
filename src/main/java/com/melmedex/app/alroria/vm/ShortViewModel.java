/*
 * Holds the state of a feed and its video list as mutable state flows for the feed, the video
 * list, unlock info and a like flag. Each flow is also exposed through a second field that points
 * to the same object. The class also owns a PlayerCache built from the application and a page
 * counter.
 */
package com.melmedex.app.alroria.vm;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.AndroidViewModel;

import com.melmedex.app.alroria.api.model.UnlockVideo;

import app.settings.store.FeedFetching;

import app.player.PlayerCache;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import state.DefaultState;

@StabilityInferred(parameters = 0)
public final class ShortViewModel extends AndroidViewModel {
    public final Application application;
    /**
     * Initialized at declaration, so it already exists when the constructor copies it into
     * feedStateFlow.
     */
    public final MutableStateFlow feedState = StateFlowKt.MutableStateFlow(FeedFetching.defaultFeed);
    /**
     * Same object as feedState, so a write through either field is visible through both.
     */
    public final MutableStateFlow feedStateFlow;
    /**
     * Never assigned here, so it starts at 0.
     */
    public long lastPlayTime;
    public final MutableStateFlow likeState;
    public final MutableStateFlow likeStateFlow;
    public int page;
    public final PlayerCache playRepository;
    public final MutableStateFlow<UnlockVideo> unlockVideoState;
    public final MutableStateFlow<UnlockVideo> unlockVideoStateFlow;
    public final MutableStateFlow videoListState;
    public final MutableStateFlow videoListStateFlow;

    public ShortViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
        this.feedStateFlow = this.feedState;
        this.videoListState = StateFlowKt.MutableStateFlow(DefaultState.defaultValue);
        this.videoListStateFlow = this.videoListState;
        // Starts from an empty UnlockVideo rather than null.
        this.unlockVideoState = StateFlowKt.MutableStateFlow(new UnlockVideo());
        this.unlockVideoStateFlow = this.unlockVideoState;
        this.likeState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.likeStateFlow = this.likeState;
        // Each view model instance gets its own PlayerCache.
        this.playRepository = new PlayerCache(application);
        // Paging starts at 1, not 0.
        this.page = 1;
    }
}
