/*
 * Reads the stored user once from AppDataStore, builds a report body and token and version
 * parameters from it, and sends them through the API service inside a suspend call; the server's
 * answer or the exception is only logged.
 */
package ads.ecpm

import android.content.Context
import app.alroria.coroutine.LogHelper
import app.analytics.ShushuDefaults
import app.api.ApiClient
import app.device.DeviceUtils
import app.settings.store.AppDataStore
import app.util.ShuShuIntent
import com.melmedex.app.alroria.api.model.ReportBody
import kotlinx.coroutines.flow.first

/** Reports one shown ad, with its eCPM, to the server's report call. */
object AdEventReporter {
    /** Best-effort: any failure is logged and dropped. */
    @JvmStatic
    suspend fun report(context: Context, event: String, ecpm: Double) {
        try {
            // first() takes only the current stored value; a null user still reports, with the
            // default shushu id and empty user id and token.
            val userInfo = AppDataStore.mappedDataFlow(context).first()
            val body = ReportBody(
                shushuId = userInfo?.shushuId ?: ShushuDefaults.defaultId,
                androidId = DeviceUtils.getDeviceId(context) ?: "",
                userId = userInfo?.userId ?: "",
                reportType = event,
                ecpm = ecpm
            )
            val params = mapOf(
                "token" to (userInfo?.token ?: ""),
                "version" to ShuShuIntent.getAppVersion(context).toString()
            )
            // The log line holds the whole response.
            LogHelper.vvvd("ad report:" + ApiClient.apiService().report(params, body))
        } catch (e: Exception) {
            LogHelper.vvvd("ad report failed:$e")
        }
    }
}
