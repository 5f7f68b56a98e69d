/*
 * Holds user state for the app. Login, order checks, sharing and reporting run as coroutines,
 * while login status, ad switches and VIP expiry go to DataStore or the user database. Share info,
 * app config, order info and expiry are exposed as StateFlows and also under mutable names for
 * outside writers. The two receivers are created here, registered by MainActivity and unregistered
 * in onCleared.
 */
package com.melmedex.app.alroria.vm

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.melmedex.app.alroria.api.model.AppConfig
import com.melmedex.app.alroria.api.model.OrderInfo
import com.melmedex.app.alroria.api.model.ShareInfo
import android.content.Context
import app.coroutine.asSuspend
import kotlinx.coroutines.flow.Flow
import com.melmedex.app.alroria.api.model.UserInfo
import app.data.dao.AppDatabaseProvider
import app.device.DeviceUtils
import app.settings.flow.DataFlowSelector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.api.ApiClient
import app.settings.store.AppDataStore
import app.alroria.coroutine.AppEventReceiver
import app.alroria.coroutine.PaySuccessHandler
import app.alroria.coroutine.PaymentExceptionHandler
import app.alroria.coroutine.PaymentRequestErrorHandler
import app.alroria.coroutine.ReportEventSender
import app.alroria.coroutine.SaveLoginWxPreference
import app.alroria.coroutine.SaveSplashAdVipPreference
import app.alroria.coroutine.SaveSplashAdFreePreference
import app.alroria.coroutine.ShareParamsBuilder
import app.alroria.coroutine.userLoginCoroutine

/**
 * 用户相关 ViewModel
 */
class UserViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * app, application and context all hold the same Application.
     */
    val app: Application = application

    @JvmField
    val application: Application = application

    @JvmField
    val context: Context = application

    @Suppress("UNCHECKED_CAST")
    val preferenceFlow = DataFlowSelector(
        DataFlowSelector(AppDataStore.getDataStore2(application).data, 14),
        11
    ) as Flow<Boolean>

    /** Whether the user came through a share or an ad (not organic): the web app and cash entry show. */
    val webAppEnabled: Flow<Boolean?> get() = preferenceFlow
    /**
     * This is the same flow as webAppEnabled, so both flags always match.
     */
    val cashEnabled: Flow<Boolean> get() = preferenceFlow

    /**
     * The names _review, review and mutableReview all point at one flow, so a write through either
     * mutable name shows up in review.
     */
    val _review = MutableStateFlow<ShareInfo?>(null)
    val review: StateFlow<ShareInfo?> = _review
    val mutableReview get() = _review
    
    val _vipState = MutableStateFlow<AppConfig?>(null)
    val vipState: StateFlow<AppConfig?> = _vipState
    val mutableVipState get() = _vipState
    /**
     * This is an alias of vipState and is null until something writes it.
     */
    val appConfig: StateFlow<AppConfig?> get() = vipState
    
    // 订单信息流
    val _orderInfo = MutableStateFlow(OrderInfo())
    val orderInfo: StateFlow<OrderInfo> = _orderInfo
    @JvmField
    val mutableOrderInfo = _orderInfo

    // 过期时间流
    val _expiresTime = MutableStateFlow(0L)
    val expiresTime: StateFlow<Long> = _expiresTime
    val mutableExpiresTime get() = _expiresTime
    
    // 当前查询的订单号
    var currentOrderId = ""
    
    // 微信授权回调接收器
    val authReceiver = AppEventReceiver(this, 0)
    
    // 支付结果接收器
    val payReceiver = AppEventReceiver(this, 1)

    /**
     * This must mirror MainActivity's registration on the same context, because unregisterReceiver
     * throws for a receiver that is not registered.
     */
    override fun onCleared() {
        app.unregisterReceiver(authReceiver)
        app.unregisterReceiver(payReceiver)
        super.onCleared()
    }

    suspend fun saveLoginWx(loggedIn: Boolean) {
        AppDataStore.getDataStore2(app).edit(asSuspend(SaveLoginWxPreference(loggedIn, null)))
    }

    /**
     * Both ad-switch flags are saved whatever the result. The return value tells whether ads
     * should show.
     */
    suspend fun applyAdSwitches(config: AppConfig, isVip: Boolean): Boolean {
        val versionCode = DeviceUtils.getVersionCode(app)
        val global = config.global
        val review = global.review
        AppDataStore.getDataStore2(app).edit(
            asSuspend(SaveSplashAdFreePreference(
                global.adSwitchFree.open, null
            ))
        )
        AppDataStore.getDataStore2(app).edit(
            asSuspend(SaveSplashAdVipPreference(
                global.adSwitchVip.open, null
            ))
        )
        // Ads hide for VIPs, or when versionCode reaches review.code and oppo is false. For
        // example, a non-VIP with versionCode 120 and code 121 gets true, while versionCode 121
        // gets false.
        val hideAd = isVip || (versionCode >= review.code && !review.oppo)
        return !hideAd
    }

    fun wxLogin(inviteCode: String? = null, wxCode: String = "") {
        // This runs on IO in viewModelScope, so the login is cancelled if the view model is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) { userLoginCoroutine(this@UserViewModel, inviteCode, wxCode) }
    }

    suspend fun queryOrder() {
        // Any exception from reading, the network or the database goes to
        // PaymentRequestErrorHandler instead of propagating.
        try {
            val currentUser = AppDataStore.mappedDataFlow(app).firstOrNull()
            val token = currentUser?.token ?: ""
            val body = mapOf("token" to token)
            // currentOrderId must be set before this call. The token comes from the first emitted
            // user record.
            val resp = ApiClient.apiService().queryOrder(body, currentOrderId)
            val orderInfo = resp.data

            // 1. 支付失败逻辑：Code 非 0 或 Data 为空
            if (resp.code != 0 || orderInfo == null) {
                // A non-zero code or null data counts as failure, and the stored user is left
                // untouched.
                withContext(Dispatchers.Main) { PaymentExceptionHandler(this@UserViewModel).handle() }
                return
            }

            // 2. 支付成功且有当前用户：更新持久化数据
            if (currentUser != null) {
                // The expiry is saved before the success handler is dispatched. If no user is
                // stored, nothing is saved but the success handler still runs.
                currentUser.vipExpiresTime = orderInfo.expiresTime
                AppDatabaseProvider.getInstance().userDao().insert(currentUser)
            }

            // 3. 在主线程回调
            withContext(Dispatchers.Main, asSuspend(PaySuccessHandler(this, orderInfo, null)))

        } catch (e: Exception) {
            // 4. 查询过程中出现异常
            withContext(Dispatchers.Main) { PaymentRequestErrorHandler(this@UserViewModel).handle() }
        }
    }

    fun share(flagType: Int, shareFrom: String) {
        // ShareParamsBuilder is itself the coroutine body and runs on viewModelScope's main
        // dispatcher, not on IO.
        viewModelScope.launch(block = ShareParamsBuilder(shareFrom, this, flagType))
    }

    /**
     * 在 IO 调度器上发送上报
     */
    fun reportVideo(reportType: String) {
        viewModelScope.launch(Dispatchers.IO) { ReportEventSender(this@UserViewModel, reportType, 0.0f).send() }
    }
}
