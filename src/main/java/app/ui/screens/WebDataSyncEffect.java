/*
 * Pushes the watch list to the page's script when the list is non-empty and the logged-in flag is
 * false. It serialises the list with the shared Gson and evaluates updateWatchDataCallback with
 * that JSON as its argument.
 */
package app.ui.screens;

import androidx.compose.runtime.State;

import com.melmedex.app.alroria.vm.WebViewModel;

import json.GsonHolder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.List;

/**
 * 监听 watchListState 与 loggedInState，将观看数据同步给 WebView
 */
public final class WebDataSyncEffect extends SuspendLambda implements Function2<Object, Object, Object> {


    public final WebViewModel model;

    public final State watchListState;

    public final State loggedInState;
    public WebDataSyncEffect(WebViewModel model, State watchListState, State loggedInState, Continuation continuation) {
        super(2, continuation);
        this.model = model;
        this.watchListState = watchListState;
        this.loggedInState =loggedInState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets a fresh instance holding the model and both states.
        return new WebDataSyncEffect(this.model, this.watchListState, this.loggedInState,continuation);
    }

    @Override
    public final Object invoke(Object cs, Object continuation) {
        return ((WebDataSyncEffect) create(cs,((Continuation) continuation))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // Both values are cast without null checks, so a null list or a null flag throws; an empty
        // list or a true flag skips the call.
        if (!((List)this.watchListState.getValue()).isEmpty() && !((Boolean)this.loggedInState.getValue()).booleanValue()) {
            String json = GsonHolder.get().toJson(this.watchListState.getValue());
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(("watchEntityListJson:" + json), "msg");
            // Example: a list of two entries becomes updateWatchDataCallback([{...},{...}]), since
            // Gson writes a list as a JSON array.
            this.model.evaluateScript("updateWatchDataCallback", "updateWatchDataCallback(" + json + ")");
        }
        return Unit.INSTANCE;

    }
}
