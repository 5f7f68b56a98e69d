package com.melmedex.app.alroria.vm;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.AndroidViewModel;

import com.melmedex.app.alroria.api.model.UnlockVideo;

import app.settings.store.RoomHolder;

import app.player.PlayerCache;

import kotlin.jvm.internal.Intrinsics;

import stateflow.MutableState2;
import stateflow.StateFlows;

import state.DefaultState;

@StabilityInferred(parameters = 0)
public final class ShortViewModel extends AndroidViewModel {
    public final Application application;
    /**
     * Initialised at declaration, so it exists before the constructor aliases it. Each
     * ...StateFlow field is the same object as its ...State field, not a read-only copy.
     */
    public final MutableState2 feedState = StateFlows.createState(RoomHolder.defaultFeed);
    public final MutableState2 feedStateFlow;
    public long lastPlayTime;
    public final MutableState2 likeState;
    public final MutableState2 likeStateFlow;
    public int page;
    public final PlayerCache playRepository;
    public final MutableState2<UnlockVideo> unlockVideoState;
    public final MutableState2<UnlockVideo> unlockVideoStateFlow;
    public final MutableState2 videoListState;
    public final MutableState2 videoListStateFlow;

    public ShortViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
        this.feedStateFlow = this.feedState;
        this.videoListState = StateFlows.createState(DefaultState.defaultValue);
        this.videoListStateFlow = this.videoListState;
        this.unlockVideoState = StateFlows.createState(new UnlockVideo());
        this.unlockVideoStateFlow = this.unlockVideoState;
        this.likeState = StateFlows.createState(Boolean.FALSE);
        this.likeStateFlow = this.likeState;
        // Built from the Application, so it holds no Activity context.
        this.playRepository = new PlayerCache(application);
        // Paging starts at 1, not 0.
        this.page = 1;
    }
}
