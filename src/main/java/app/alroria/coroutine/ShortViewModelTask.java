package app.alroria.coroutine;

import com.melmedex.app.alroria.vm.ShortViewModel;

import app.report.w1_2;
import app.settings.store.FeedFetching;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Posts FeedFetching.INSTANCE to the view model's events. The only state it keeps is the view model.
 */
public final class ShortViewModelTask extends b7.i_2 implements h7.e_2 {

    public final ShortViewModel viewModel;

    public ShortViewModelTask(ShortViewModel shortViewModel, z6.e_2 completion) {
        super(2, completion);
        this.viewModel = shortViewModel;
    }

    @Override
    public final z6.e_2 create(Object obj, z6.e_2 completion) {
        // The obj argument is dropped, so every new task is bound only to viewModel.
        return new ShortViewModelTask(this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        ShortViewModelTask task = (ShortViewModelTask) create((FlowCollector) obj, (z6.e_2) completion);
        v6.l_2 unit = v6.l_2.a;
        // invoke returns the value it passes in, not the result of invokeSuspend.
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w1_2.z(obj);
        this.viewModel.feedState.setValue(FeedFetching.INSTANCE);
        return v6.l_2.a;
    }
}
