/*
 * Replaces the order info value with a fresh copy of itself, then shows a short toast message on
 * the application context.
 */
package app.alroria.coroutine

import android.widget.Toast
import com.melmedex.app.alroria.vm.UserViewModel

class PaymentExceptionHandler(private val viewModel: UserViewModel) {

    suspend fun handle() {
        viewModel.mutableOrderInfo.value = viewModel.mutableOrderInfo.value.copy()
        Toast.makeText(viewModel.getApplication(), "支付异常", Toast.LENGTH_SHORT).show()
    }
}
