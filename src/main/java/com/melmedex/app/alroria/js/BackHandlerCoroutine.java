package com.melmedex.app.alroria.js;

import kotlinx.coroutines.CoroutineScope;

import app.function.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class BackHandlerCoroutine extends SuspendLambda implements Function2 {
    public final Integer value;

    public BackHandlerCoroutine(Integer num, Continuation continuation) {
        super(2, continuation);
        this.value = num;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BackHandlerCoroutine(value, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((BackHandlerCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        int intValue = value;
        IntStateHolder.counter.setValue(intValue);
        return Unit.INSTANCE;
    }
}
