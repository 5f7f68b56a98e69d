/*
 * Error handler for a failing video feed fetch. invoke takes the error as its second argument and
 * binds it to a fresh copy tied to the given continuation, then runs it at once. The body sets the
 * view model's feed state back to a new FeedLoading value.
 */
package app.alroria.coroutine;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.ResultKt;
import app.settings.store.FeedLoading;
import com.melmedex.app.alroria.vm.ShortViewModel;

public final class ShortFetchErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final ShortViewModel viewModel;
    public Throwable error;

    public ShortFetchErrorHandler(ShortViewModel shortViewModel, Continuation continuation) {
        super(3, continuation);
        this.viewModel = shortViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ShortFetchErrorHandler shortFetchErrorHandler = new ShortFetchErrorHandler(this.viewModel, (Continuation)obj3);
        shortFetchErrorHandler.error = (Throwable)obj2;
        Unit unit = Unit.INSTANCE;
        shortFetchErrorHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Throwable throwable = this.error;
        throwable.getMessage();
        // A new FeedLoading instance is made on each error, unlike the shared FeedComplete
        // instance used on success.
        this.viewModel.feedState.setValue(new FeedLoading());
        return Unit.INSTANCE;
    }
}
