/*
 * Continuation for UserViewModel.queryOrder. When resumed, it stores the result, sets the sign bit
 * of label and calls queryOrder again with itself. savedFirst and model are not touched here, so
 * any state they hold is set elsewhere.
 */
package app.alroria.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import com.melmedex.app.alroria.vm.UserViewModel;

public final class UserViewModelContinuation extends ContinuationImpl {
    public final UserViewModel viewModel;
    public int label;
    public Object result;
    public Object savedFirst;
    public UserViewModel model;

    public UserViewModelContinuation(UserViewModel userViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = userViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.queryOrder(this);
    }
}
