/*
 * Coroutine body run after a payment succeeds. It publishes the given OrderInfo to the
 * UserViewModel and shows a short toast with a fixed success text. The view model and order are
 * captured at construction. create ignores its CoroutineScope argument and copies them into a
 * fresh instance, which invoke runs at once.
 */
package app.alroria.coroutine;

import android.widget.Toast;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import com.melmedex.app.alroria.api.model.OrderInfo;
import com.melmedex.app.alroria.vm.UserViewModel;

public final class PaySuccessHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserViewModel viewModel;
    public final OrderInfo orderInfo;

    public PaySuccessHandler(UserViewModel userViewModel, OrderInfo orderInfo, Continuation continuation) {
        super(2, continuation);
        this.viewModel = userViewModel;
        this.orderInfo = orderInfo;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is not needed by the body, so it is not stored.
        return new PaySuccessHandler(this.viewModel, this.orderInfo, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PaySuccessHandler paySuccessHandler = (PaySuccessHandler) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        paySuccessHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        UserViewModel userViewModel = this.viewModel;
        userViewModel.mutableOrderInfo.setValue(this.orderInfo);
        // Toast.makeText needs a thread with a Looper, so this body must run on the main
        // dispatcher.
        Toast.makeText(userViewModel.context, "支付成功", Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
