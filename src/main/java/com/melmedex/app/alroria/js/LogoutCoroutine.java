package com.melmedex.app.alroria.js;

import androidx.lifecycle.ViewModelKt;

import com.melmedex.app.alroria.vm.UserViewModel;

import kotlinx.coroutines.CoroutineScope;

import app.function.Function2;

import app.alroria.coroutine.UserLoadCoroutine;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import util.Preconditions;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class LogoutCoroutine extends SuspendLambda implements Function2 {
    public final UserInterface userInterface;

    public LogoutCoroutine(UserInterface userInterface, Continuation continuation) {
        super(2, continuation);
        this.userInterface = userInterface;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LogoutCoroutine(userInterface, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LogoutCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        UserViewModel userViewModel = userInterface.userViewModel;
        userViewModel.getClass();
        Preconditions.launch(ViewModelKt.getViewModelScope(userViewModel), null, 0, new UserLoadCoroutine(userViewModel, null), 3);
        return Unit.INSTANCE;
    }
}
