/*
 * Suspension record for UserViewModel.applyAdSwitches. On resumption it stores the result in
 * token, sets the sign bit of state, and calls applyAdSwitches again with null, false and itself.
 */
package app.alroria.coroutine;

import com.melmedex.app.alroria.api.model.Global;
import com.melmedex.app.alroria.api.model.Review;
import com.melmedex.app.alroria.vm.UserViewModel;

public final class UserInfoRefreshContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object value;

    public boolean flag;

    public Global global;

    public Review review;

    public long time;

    public Object token;

    public int state;

    /**
     * The view model whose applyAdSwitches is re-entered, fixed at construction.
     */
    public final UserViewModel model;

    public UserInfoRefreshContinuation(UserViewModel userViewModel, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.model = userViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.token = obj;
        this.state |= Integer.MIN_VALUE;
        return this.model.applyAdSwitches(null, false, this);
    }
}
