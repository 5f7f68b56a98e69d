/*
 * Handles a payment request error the same way: the order info value is replaced by a copy of
 * itself before a short toast appears.
 */
package app.alroria.coroutine

import android.widget.Toast
import com.melmedex.app.alroria.vm.UserViewModel

class PaymentRequestErrorHandler(private val viewModel: UserViewModel) {

    suspend fun handle() {
        viewModel.mutableOrderInfo.value = viewModel.mutableOrderInfo.value.copy()
        Toast.makeText(viewModel.getApplication(), "支付请求错误", Toast.LENGTH_SHORT).show()
    }
}
