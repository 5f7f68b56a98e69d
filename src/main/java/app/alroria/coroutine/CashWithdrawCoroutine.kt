package app.alroria.coroutine

import json.GsonProvider
import app.api.ApiClient
import app.settings.store.mapDataFlow
import com.melmedex.app.alroria.api.model.CashBody
import com.melmedex.app.alroria.vm.WebViewModel
import kotlinx.coroutines.flow.first

/**
 * 提现请求协程。
 *
 * 将前端传入的 JSON 转为 [CashBody]，
 * 从本地用户数据获取 token，然后向服务端发起提现请求。
 *
 * @param json 提现参数 JSON 字符串。
 * @param viewModel WebView ViewModel，用于访问 application。
 */
suspend fun cashWithdrawCoroutine(
    json: String, viewModel: WebViewModel
) {
    try {
        // Malformed JSON throws here and is swallowed below, so no request is sent.
        val cashBody = GsonProvider.gson.fromJson(json, CashBody::class.java)
        val userInfo = mapDataFlow(viewModel.getApplication<android.app.Application>()).first()
        val atomicId = userInfo?.shushuId ?: ""
        // Missing user data gives an empty token, and the request is still sent.
        val userToken = userInfo?.token ?: ""
        ApiClient.apiService().withdraw(mapOf("token" to userToken), cashBody)
    } catch (e: Exception) {
        // 提现失败时忽略异常
    }
}
