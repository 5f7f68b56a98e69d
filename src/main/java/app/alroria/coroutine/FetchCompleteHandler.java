/*
 * Coroutine body that takes a fetched video list and publishes it to the view model. create binds
 * the list to a fresh copy, and invoke runs that copy at once. invokeSuspend then sets the list,
 * marks the feed complete and logs the time since lastPlayTime. The instance holding viewModel
 * serves only as a template, and each call works on its own copy.
 */
package app.alroria.coroutine;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import app.settings.store.FeedComplete;
import com.melmedex.app.alroria.vm.ShortViewModel;

import java.util.List;

public final class FetchCompleteHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ShortViewModel viewModel;
    /**
     * Set by create before invokeSuspend reads it; it stays null on the template instance.
     */
    public Object list;

    public FetchCompleteHandler(ShortViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FetchCompleteHandler fetchCompleteHandler = new FetchCompleteHandler(this.viewModel, continuation);
        fetchCompleteHandler.list = obj;
        return fetchCompleteHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FetchCompleteHandler fetchCompleteHandler = (FetchCompleteHandler) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        fetchCompleteHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        List list = (List) this.list;
        // The list is set before the feed state changes, so keep this order if observers read the
        // list when they see FeedComplete.
        this.viewModel.videoListState.setValue(list);
        this.viewModel.feedState.setValue(FeedComplete.INSTANCE);
        long currentTimeMillis = System.currentTimeMillis();
        // Logs elapsed milliseconds. For example, now at 5000 with lastPlayTime 3200 logs 1800.
        LogHelper.vvvd("fetch oncomplete time:" + (currentTimeMillis - this.viewModel.lastPlayTime));
        return Unit.INSTANCE;
    }
}
