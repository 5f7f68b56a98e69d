/*
 * Coroutine body that sets the view model's feedState to FeedFetching.INSTANCE. invoke expects a
 * FlowCollector as its first argument, but create discards it and keeps only the view model. Each
 * call therefore runs a fresh task that performs the single assignment and returns Unit.
 */
package app.alroria.coroutine;

import com.melmedex.app.alroria.vm.ShortViewModel;

import app.report.ResultFailures;
import app.settings.store.FeedFetching;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Posts FeedFetching.INSTANCE to the view model's events. The only state it keeps is the view model.
 */
public final class ShortViewModelTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final ShortViewModel viewModel;

    public ShortViewModelTask(ShortViewModel shortViewModel, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = shortViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        return new ShortViewModelTask(this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // An argument that is not a FlowCollector fails this cast with ClassCastException.
        ShortViewModelTask task = (ShortViewModelTask) create((FlowCollector) obj, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultFailures.throwOnFailure(obj);
        // This runs after the failure check, so a thrown failure leaves feedState as it was.
        this.viewModel.feedState.setValue(FeedFetching.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }
}
