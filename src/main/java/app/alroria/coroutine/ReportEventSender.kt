/*
 * Sends one report event with a float value to the backend after adding to an analytics user
 * counter. The shushu id and token come from the mapped user data, falling back to a default id
 * and an empty token. The device id is read only when FlowUtils is enabled.
 */
package app.alroria.coroutine

import android.app.Application
import app.analytics.ShushuDefaults
import app.device.DeviceUtils
import app.api.ApiClient
import app.report.FlowUtils
import app.settings.store.AppDataStore
import app.util.ShuShuIntent
import cn.thinkingdata.analytics.TDAnalytics
import com.melmedex.app.alroria.api.model.ReportBody
import com.melmedex.app.alroria.vm.UserViewModel
import kotlinx.coroutines.flow.first
import org.json.JSONObject

class ReportEventSender(
    private val viewModel: UserViewModel,
    private val event: String,
    private val duration: Float
) {

    suspend fun send() {
        // Any failure is swallowed, so send never throws and the report is best-effort.
        try {
            // Adds 1 to the total_watch_video_num user property; the inner try keeps an analytics
            // error from stopping the report.
            val properties = JSONObject().apply { put("total_watch_video_num", 1) }
            try {
                TDAnalytics.userAdd(properties)
            } catch (e: Exception) {
                // analytics failures are ignored
            }

            val userInfo = AppDataStore.mappedDataFlow(viewModel.getApplication()).first()
            val shushuId = userInfo?.shushuId ?: ShushuDefaults.defaultId

            val context: Application = viewModel.getApplication()
            val channelId = DeviceUtils.getChannelId(context)
            // When FlowUtils is disabled the device id is an empty string, so the body carries no
            // device id.
            val deviceId = if(FlowUtils.getInstance(context).isEnabled()) { DeviceUtils.getDeviceId(context) } else ""
            // The first value of the plain data flow is sent as the body's userId.
            val ver = AppDataStore.dataFlow(context).first()

            // duration goes into the ecpm field widened to a Double, so 1.5f is sent as 1.5.
            val body = ReportBody(
                shushuId = shushuId,
                androidId = deviceId ?: "",
                userId = ver,
                reportType = event,
                ecpm = duration.toDouble()
            )

            val token = userInfo?.token ?: ""

            LogHelper.vvvd("body:$body")

            // The header map carries the token and the app version as a string; the response is
            // only logged.
            val response = ApiClient.apiService().report(mapOf("token" to token, "version" to ShuShuIntent.getAppVersion(viewModel.getApplication()).toString()), body)

            LogHelper.vvvd("response:$response")
        } catch (e: Exception) {
            // ignore
        }
    }
}
