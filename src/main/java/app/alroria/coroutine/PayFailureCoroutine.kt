/*
 * Shows a short failure toast and then replaces the order info with a copy whose fourth component
 * holds the current time in milliseconds.
 */
package app.alroria.coroutine

import android.widget.Toast
import com.melmedex.app.alroria.vm.UserViewModel

/**
 * 支付失败处理协程。
 *
 * 展示失败提示，并把当前订单信息的第四个字段更新为当前时间。
 *
 * @param model 用户 ViewModel。
 */
suspend fun payFailureCoroutine(model: UserViewModel) {
    Toast.makeText(model.application,"支付失败", Toast.LENGTH_SHORT).show()

    val orderInfo = model.mutableOrderInfo.value
    model.mutableOrderInfo.value =
        orderInfo.copy(orderInfo.component1(), orderInfo.component2(), orderInfo.component3(), System.currentTimeMillis())
}
