/*
 * Creates a payment order on the server using the user id and token read once from stored user
 * data, then starts the channel chosen by type: 2 for Alipay, 1 for WeChat. When the server reply
 * is not code 0 or carries no data, nothing further happens. Any exception in these steps is
 * caught and ends in reassigning the order info.
 */
package app.alroria.coroutine

import android.app.Activity
import android.text.TextUtils
import app.api.ApiClient
import app.share.WeChatShare
import app.settings.store.mapDataFlow
import com.alipay.sdk.app.PayTask
import com.melmedex.app.alroria.api.model.PayInfoBody
import com.melmedex.app.alroria.vm.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * 支付下单与唤起支付协程。
 *
 * 先向服务端创建支付订单，再根据 [type] 选择微信或支付宝进行调起。
 *
 * 注意：支付宝返回 "9000" 时会调用 [UserViewModel.queryOrder]，
 * 否则在主线程执行 [payFailureCoroutine]；微信分支仅调起支付。
 *
 * @param viewModel 用户 ViewModel。
 * @param packageId 套餐编号。
 * @param type 支付渠道类型（1=微信，2=支付宝）。
 * @param activity 用于唤起支付宝 SDK 的 Activity。
 */
suspend fun payCoroutine(
    viewModel: UserViewModel, packageId: Int, type: Int, activity: Activity
) {
    try {
        val userInfo = mapDataFlow(viewModel.application).first()
        val atomicId = userInfo?.shushuId ?: ""
        val userToken = userInfo?.token ?: ""
        val prePay = ApiClient.apiService().prePay(
            mapOf("token" to userToken), PayInfoBody(atomicId, packageId, type.toString())
        )
        val data = prePay.data
        if(prePay.code == 0 && data != null){
            // Stored on the view model before either payment UI is started.
            viewModel.currentOrderId = data.orderId
            if(type == 2){
                val aliPay =
                    PayTask(activity).payV2(data.aliPayInfo, true)
                var resultStatus: String? = null
                var result: String? = null
                var memo: String? = null
                // Only these three keys are read. A key that is missing leaves its variable null,
                // and a null resultStatus does not equal "9000", so it falls to the failure
                // branch.
                for (key in aliPay.keys) {
                    if (key == "resultStatus") {
                        resultStatus = aliPay[key];
                    } else if (key == "result") {
                        result = aliPay[key];
                    } else if (key == "memo") {
                        memo = aliPay[key];
                    }
                }
                // 当resultStatus值为 "9000" 时，表示支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    viewModel.queryOrder()
                } else {
                    // The failure handler shows a Toast, so it is switched onto the main thread.
                    withContext(Dispatchers.Main) {
                        payFailureCoroutine(viewModel)
                    }
                }
            }else if(type == 1){
                // WeChat is only started here when pay info is present; no result is handled on
                // this path.
                data.wxPayInfo?.let {
                    WeChatShare.pay(activity,it)
                }
            }
        }
    } catch (e: Exception) {
        // Replaces the order info with a copy of itself that has the same field values.
        viewModel.mutableOrderInfo.value =
            viewModel.mutableOrderInfo.value.copy()
    }
}
