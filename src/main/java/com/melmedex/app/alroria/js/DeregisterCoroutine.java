package com.melmedex.app.alroria.js;

import androidx.lifecycle.ViewModelKt;

import com.melmedex.app.alroria.vm.UserViewModel;

import kotlinx.coroutines.CoroutineScope;

import app.function.Function2;

import app.alroria.coroutine.LogoutLauncher;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import util.Preconditions;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class DeregisterCoroutine extends SuspendLambda implements Function2 {
    public final UserInterface userInterface;

    public DeregisterCoroutine(UserInterface userInterface, Continuation continuation) {
        super(2, continuation);
        this.userInterface = userInterface;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DeregisterCoroutine(userInterface, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((DeregisterCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        UserViewModel userViewModel = userInterface.userViewModel;
        userViewModel.getClass();
        Preconditions.launch(ViewModelKt.getViewModelScope(userViewModel), null, 0, new LogoutLauncher(userViewModel, null), 3);
        return Unit.INSTANCE;
    }
}
