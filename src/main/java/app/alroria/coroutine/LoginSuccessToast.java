package app.alroria.coroutine;

import android.widget.Toast;

import com.melmedex.app.alroria.vm.UserViewModel;

import app.report.w1_2;

/**
 * Shows a short login-success toast using the view model's application context.
 */
public final class LoginSuccessToast extends b7.i_2 implements h7.e_2 {

    public final UserViewModel viewModel;

    public LoginSuccessToast(UserViewModel userViewModel, z6.e_2 completion) {
        super(2, completion);
        this.viewModel = userViewModel;
    }

    @Override
    public final z6.e_2 create(Object obj, z6.e_2 completion) {
        return new LoginSuccessToast(this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        LoginSuccessToast task = (LoginSuccessToast) create((kotlinx.coroutines.CoroutineScope) obj, (z6.e_2) completion);
        v6.l_2 unit = v6.l_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w1_2.z(obj);
        // A duration of 0 is Toast.LENGTH_SHORT. Toast needs a thread with a Looper, so this must
        // run on one.
        Toast.makeText(this.viewModel.application, "登录成功", 0).show();
        return v6.l_2.a;
    }
}
