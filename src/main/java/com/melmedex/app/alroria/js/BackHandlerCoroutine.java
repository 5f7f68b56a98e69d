package com.melmedex.app.alroria.js;

import kotlinx.coroutines.CoroutineScope;

import app.function.Function2;

import lambda.ContinuationImpl2;

import kotlin.ResultKt;

import lang.UnitValue;

import kotlin.coroutines.Continuation;

public final class BackHandlerCoroutine extends ContinuationImpl2 implements Function2 {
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
        return ((BackHandlerCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        int intValue = value;
        IntStateHolder.counter.setValue(intValue);
        return UnitValue.INSTANCE;
    }
}
