package com.melmedex.app.alroria.js;

import androidx.lifecycle.ViewModelKt;

import com.melmedex.app.alroria.vm.UserViewModel;

import kotlinx.coroutines.CoroutineScope;
import app.filter.Dispatchers;

import app.function.Function2;

import app.alroria.coroutine.TrackEventTask;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import util.Preconditions;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class TrackEventCoroutine extends SuspendLambda implements Function2 {
    public final UserInterface userInterface;

    public TrackEventCoroutine(UserInterface userInterface, String str, Continuation continuation) {
        super(2, continuation);
        this.userInterface = userInterface;
        this.eventName = str;
    }

    public final String eventName;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TrackEventCoroutine(userInterface, eventName, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((TrackEventCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        UserViewModel userViewModel = userInterface.userViewModel;
        userViewModel.getClass();
        String str = eventName;
        Preconditions.checkNotNullParameter(str, "event");
        Preconditions.launch(ViewModelKt.getViewModelScope(userViewModel), Dispatchers.IO, 0, new TrackEventTask(str, null), 2);
        return Unit.INSTANCE;
    }
}
