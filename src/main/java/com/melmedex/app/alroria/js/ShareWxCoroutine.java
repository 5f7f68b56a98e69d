package com.melmedex.app.alroria.js;

import kotlinx.coroutines.CoroutineScope;

import app.function.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class ShareWxCoroutine extends SuspendLambda implements Function2 {
    public final UserInterface userInterface;

    public ShareWxCoroutine(UserInterface userInterface, String str, Continuation continuation) {
        super(2, continuation);
        this.userInterface = userInterface;
        this.message = str;
    }

    public final String message;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShareWxCoroutine(userInterface, message, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ShareWxCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        userInterface.userViewModel.share(0, message);
        return Unit.INSTANCE;
    }
}
