/*
 * Coroutine body behind UserInterface.pay. It parses the page's JSON into PayData and reads the
 * pay way and the product id. It then hands a StartPayCoroutine, built from the view model,
 * product id, pay way and activity, to Preconditions.launch on the view model's scope with
 * Dispatchers.IO. All of this sits in one try block whose catch is empty, so any exception from
 * parsing, field access or the launch call ends the coroutine quietly with Unit.
 */
package com.melmedex.app.alroria.js;

import android.app.Activity;

import androidx.lifecycle.ViewModelKt;

import com.melmedex.app.alroria.vm.UserViewModel;

import kotlinx.coroutines.CoroutineScope;
import app.filter.Dispatchers;

import coroutine.StartPayCoroutine;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import json.GsonProvider;

import util.Preconditions;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class PayCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String json;
    public final UserInterface userInterface;

    public PayCoroutine(UserInterface userInterface, String str, Continuation continuation) {
        super(2, continuation);
        this.json = str;
        this.userInterface = userInterface;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = json;
        return new PayCoroutine(userInterface, str, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((PayCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        UserInterface userInterface = this.userInterface;
        ResultKt.throwOnFailure(obj);
        try {
            PayData payData = GsonProvider.getGson().fromJson(json, PayData.class);
            UserViewModel userViewModel = userInterface.userViewModel;
            Activity activity = userInterface.activity;
            // Both values are plain ints read once here; at the launch below productId is passed
            // before payWay, the reverse of the order they are read in.
            int payWay = payData.getPayWay();
            int productId = payData.getProductId();
            userViewModel.getClass();
            Preconditions.checkNotNullParameter(activity, "activity");
            // Because of the empty catch, the page gets no signal whether the payment was handed
            // off or failed before that.
            Preconditions.launch(ViewModelKt.getViewModelScope(userViewModel), Dispatchers.IO, 0, new StartPayCoroutine(userViewModel, productId, payWay , activity, null), 2);
        } catch (Exception unused) {
        }
        return Unit.INSTANCE;
    }
}
