/*
 * Coroutine body that shows a short toast with a fixed login message, using the view model's
 * application as the context. invoke builds a fresh instance through create and runs it once with
 * Unit. The result of invokeSuspend is dropped, and invoke returns Unit.
 */
package app.alroria.coroutine;

import android.widget.Toast;

import com.melmedex.app.alroria.vm.UserViewModel;

import app.report.ResultFailures;

public final class LoginSuccessToast extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final UserViewModel viewModel;

    public LoginSuccessToast(UserViewModel userViewModel, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = userViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        // The scope argument is ignored, and only viewModel carries over to the new task.
        return new LoginSuccessToast(this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        LoginSuccessToast task = (LoginSuccessToast) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // This call runs before the toast, so if it throws, no toast is shown.
        ResultFailures.throwOnFailure(obj);
        // Toast needs a thread with a Looper, so this must run on one.
        Toast.makeText(this.viewModel.application, "登录成功", Toast.LENGTH_SHORT).show();
        return kotlin.Unit.INSTANCE;
    }
}
