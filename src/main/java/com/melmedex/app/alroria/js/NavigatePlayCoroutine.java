/*
 * Coroutine body behind VideoInterface.navigatePlay. It parses the page's JSON string into a
 * VideoData, stores it as VideoStateHolder.currentVideo, and sets VideoStateHolder.visibleState to
 * true. It then hands a TrackEventTask for the event home_click_play_drama to Preconditions.launch
 * on the view model's scope with Dispatchers.IO. The steps run in order without suspending.
 */
package com.melmedex.app.alroria.js;

import androidx.lifecycle.ViewModelKt;

import com.melmedex.app.alroria.ui.state.VideoData;
import com.melmedex.app.alroria.vm.UserViewModel;

import kotlinx.coroutines.CoroutineScope;
import app.filter.Dispatchers;

import kotlin.jvm.functions.Function2;

import app.alroria.coroutine.TrackEventTask;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import json.GsonProvider;

import util.Preconditions;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class NavigatePlayCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String json;
    public final VideoInterface videoInterface;

    public NavigatePlayCoroutine(VideoInterface videoInterface, String str, Continuation continuation) {
        super(2, continuation);
        this.json = str;
        this.videoInterface = videoInterface;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = json;
        return new NavigatePlayCoroutine(videoInterface, str, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((NavigatePlayCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        VideoData videoData = GsonProvider.getGson().fromJson(json, VideoData.class);
        // currentVideo is written before visibleState is set, so anything that reacts to the
        // visibility change already sees the new video.
        VideoStateHolder.currentVideo = videoData;
        VideoStateHolder.visibleState.setValue(Boolean.TRUE);
        Preconditions.checkNotNullParameter("navigatePlay:" + json, "msg");
        UserViewModel userViewModel = videoInterface.userViewModel;
        userViewModel.getClass();
        // The tracking task goes to the view model's scope, not the bridge's, so it is tied to the
        // view model's lifecycle.
        Preconditions.launch(ViewModelKt.getViewModelScope(userViewModel), Dispatchers.IO, 0, new TrackEventTask("home_click_play_drama", null), 2);
        return Unit.INSTANCE;
    }
}
