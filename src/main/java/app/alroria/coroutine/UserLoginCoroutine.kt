/*
 * Logs a user in and applies the result to shared view-model state and local storage. On first run
 * it classifies the incoming channel value and sends an analytics event. It then builds a login
 * body from the stored user, device identifiers, user agent and stored referrer, and posts it with
 * the stored token. A successful reply updates VIP, order and expiry state, resolves and saves the
 * user-source label, merges stored values into the reply and writes it to the database. Drama
 * opening, the toast and the login report follow.
 */
package app.alroria.coroutine

import android.provider.Settings
import android.webkit.WebSettings
import androidx.datastore.preferences.core.edit
import app.analytics.TrackingHelper
import app.api.ApiClient
import app.data.dao.AppDatabaseProvider
import app.device.DeviceIdentifiers
import app.report.FlowUtils
import app.settings.store.USER_FROM_KEY
import app.settings.store.USER_ID_KEY
import app.settings.store.getDataFlow
import app.settings.store.getDataStore2
import app.settings.store.getMappedDataFlow
import app.util.AppUtils
import cn.thinkingdata.analytics.TDAnalytics
import com.melmedex.app.alroria.api.model.LoginBody
import com.melmedex.app.alroria.api.model.OrderInfo
import com.melmedex.app.alroria.vm.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * An empty wxCode gives login type 1 and a non-empty one gives type 2, which also saves the login
 * flag and shows the success toast. Any exception in the body ends the call without being
 * rethrown.
 */
suspend fun userLoginCoroutine(viewModel: UserViewModel, channel: String?, wxCode: String) {
    try {
        var clipboardStatus = -1
        // The channel check and its event run only while the first value of preferenceFlow is
        // false.
        val hasShared = viewModel.preferenceFlow.first()
        if (!hasShared) {
            val shareId = with(viewModel) {
                channel
            }
            if (shareId == null) {
                clipboardStatus = -1 // 初始状态
            } else if (shareId == "jgg0032517") {
                getDataStore2(viewModel.app).edit { it[USER_FROM_KEY] = "share_clipboard" }
                clipboardStatus = 0 // 匹配成功
            } else {
                clipboardStatus = 1
            }
            // The same clipboardStatus is sent later as shareClipboard in the login body, so it
            // stays -1 whenever this check is skipped.
            val attributes = JSONObject().apply {
                put("status", when (clipboardStatus) {
                    -1 -> "read_failed"
                    0 -> "match_success"
                    else -> "match_failed"
                })
            }
            // A failing analytics call is ignored so that it cannot stop the login.
            try {
                TDAnalytics.track("share_clipboard", attributes)
            } catch (e: Exception) {
            }
        }
        val context = viewModel.app
        val user = getMappedDataFlow(context).first()
        // user is null when no user is stored yet, and that null later decides whether the pid
        // lookup runs.
        var shushuId = user?.shushuId ?: ""

        // 如果 shushuId 为空，使用默认值
        if (shushuId.isEmpty()) {
            shushuId = TrackingHelper.distinctId
        }

        val deviceId = DeviceIdentifiers.getDeviceId(context)  // 获取设备ID
        // The advertising id is read only when FlowUtils reports opt-in. Otherwise an empty string
        // is sent.
        val adsId = if (FlowUtils.getInstance(context).isOptedIn) DeviceIdentifiers.getADID(context) else ""
        val userAgent = WebSettings.getDefaultUserAgent(context)  // 获取默认的 UA
        val userFrom = getDataFlow(context).first()
        val loginType = if (wxCode.isEmpty()) 1 else 2
        val login = LoginBody(
            shushuId = shushuId,
            loginType = loginType,
            androidId = deviceId,
            oaid = adsId,
            shareClipboard = clipboardStatus,
            ua = userAgent, // 将 UA 传递到后端
            userId = userFrom,
            code = wxCode
        )
        val queryMap = mapOf(
            "token" to (user?.token ?: ""),
            "version" to AppUtils.getVersionCode(context).toString()
        )
        val response = ApiClient.apiService().login(queryMap, login)
        val userInfo = response.data

        // A non-zero code or missing data returns before any state is changed.
        if (response.code != 0 || userInfo == null) {
            return
        }
        userInfo.appstoreChannel = "oppo"
        getDataStore2(context).edit { it[USER_ID_KEY] = userInfo.userId }
        viewModel.mutableVipState.value = userInfo.config
        // Keeps the later of the stored and returned expiry: stored 2000 and returned 1500 gives
        // 2000. isVip is true only while the server timestamp is before that value.
        val newExpire = (user?.vipExpiresTime ?: 0L).let { if (it > userInfo.vipExpiresTime) it else userInfo.vipExpiresTime }
        viewModel.mutableOrderInfo.value = OrderInfo(
            expiresTime = newExpire,
            timestamp = userInfo.timestamp,
            isVip = userInfo.timestamp < newExpire
        )
        viewModel.mutableExpiresTime.value = System.currentTimeMillis()
        // 获取用户标签
        var userType = getDataStore2(context).data.map { it[USER_FROM_KEY] ?: "" }.first()
        // The label is derived again only when it is missing or "organic". In that case a from of
        // 1 gives "share", 2 gives "ad", and any other value lets the result of applyAdSwitches
        // choose between "share" and "organic".
        if (userType.isEmpty() || userType == "organic") {
            val config = userInfo.config
            val isDebug = Settings.Secure.getInt(context.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) > 0
            val isEnabled = viewModel.applyAdSwitches(config, isDebug)
            userType = when (userInfo.from) {
                1 -> "share"  // 分享
                2 -> "ad"     // 广告
                else -> if (isEnabled) "share" else "organic"
            }
            val newUserType = userType
            getDataStore2(context).edit { it[USER_FROM_KEY] = newUserType }
        }
        // A positive stored from replaces a non-positive returned one, so a known source is kept.
        if (userInfo.from == -1 && userType == "share") {
            userInfo.from = 1
        }
        if ((user?.from ?: -1) > 0 && userInfo.from <= 0) {
            userInfo.from = user?.from ?: -1
        }
        // The longer expiry is also written into the stored record, matching the value already
        // placed in mutableOrderInfo.
        if ((user?.vipExpiresTime ?: 0L) > userInfo.vipExpiresTime) {
            userInfo.vipExpiresTime = user?.vipExpiresTime ?: 0L
        }
        val userDao = AppDatabaseProvider.getDatabase().userDao()
        userDao.insert(userInfo)
        // Runs only for a first stored login with a positive pid. The first item of a non-empty
        // result is opened on the main thread.
        if (userInfo.pid > 0 && user == null) {
            val infoResponse = ApiClient.apiService().getShortInfo(userInfo.pid.toString())
            val data = infoResponse.data
            if (infoResponse.code == 0 && !data.isNullOrEmpty()) {
                val info = data.first()
                withContext(Dispatchers.Main) {
                    OpenDrama(info)
                }
            }
        }
        if (wxCode.isNotEmpty()) {
            viewModel.saveLoginWx(true)
            withContext(Dispatchers.Main) {
                LoginSuccessToast(viewModel)
            }
        }
        // Receives the final userType after the label has been resolved.
        TrackingHelper.trackLogin(userInfo.pid, userInfo.tfType, userType)

        // 上报登录信息
        val reviewResponse = ApiClient.apiService().reportLogin(userInfo.shushuId, userInfo.userIp)
        // This call checks for 200, while the login call checks for 0.
        if (reviewResponse.code == 200) {
            viewModel.mutableReview.value = reviewResponse.data
        }
    } catch (e: Exception) {
        e.toString()
    }
}
