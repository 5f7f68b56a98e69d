package ads.ecpm

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import app.ui.screens.FeedAdLoader
import app.ui2.TaskLambda
import cn.thinkingdata.analytics.TDAnalytics
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.melmedex.app.alroria.api.model.AppConfig
import com.melmedex.app.alroria.api.model.OrderInfo
import com.melmedex.app.alroria.ui.MainActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject
import java.lang.ref.WeakReference

object AdHelper {

    @JvmField
    val splashManager = SplashAdManager()
    @JvmField
    val rewardManager = RewardVideoAdManager()
    @JvmField
    val bannerManager = BannerAdListener()
    @JvmField
    val drawManager = DrawFeedAdListener()

    /** The loaded draw ad view, null until one is published. */
    @Suppress("UNCHECKED_CAST")
    val adView get() = drawManager.stateCopy as StateFlow<View?>

    /** Cleared once the pager has taken the view, so the next page may load another. */
    @Suppress("UNCHECKED_CAST")
    val pendingAdView get() = drawManager.state as MutableStateFlow<View?>

    fun loadFeedAd(context: Context, config: AppConfig?, orderInfo: OrderInfo?, page: Int) {
        FeedAdLoader(config, orderInfo, context, mutableStateOf(adView.value), mutableStateOf(page), null)
            .invokeSuspend(Unit)
    }

    /** Starts the ad SDK (App.onCreate) with the app's privacy controller. */
    @JvmStatic
    fun initSdk(context: Context) {
        TTAdSdk.init(
            context,
            TTAdConfig.Builder().appId("YOUR_APP_ID").customController(CustomController()).build()
        )
    }

    /**
     * Hands each manager's shown eCPM to the counter, then starts the SDK; SdkInitCallback starts
     * the content SDK, which turns ecpmFlow on.
     */
    fun startSdk(activity: MainActivity) {
        splashManager.callback = EcpmLoaderDispatcher(activity, 0)
        rewardManager.ecpmCallback = EcpmLoaderDispatcher(activity, 1)
        bannerManager.callback = EcpmLoaderDispatcher(activity, 2)
        drawManager.callback = EcpmLoaderDispatcher(activity, 3)
        TTAdSdk.start(SdkInitCallback(TaskLambda(2, activity.lifecycleScope, activity), activity))
    }

    /** Loads an express banner (AD_NATIVE) that BannerAdListener renders into container. */
    fun loadBanner(activity: Activity, container: FrameLayout) {
        bannerManager.activityRef = WeakReference(activity)
        bannerManager.containerRef = WeakReference(container)
        TTAdSdk.getAdManager().createAdNative(activity)
            .loadBannerExpressAd(AdSlot.Builder().setCodeId(AD_NATIVE).setAdCount(1).build(), bannerManager)
    }

    /** The open (splash) ad over the whole activity, within maybeShowSplash's five-minute window. */
    fun showAdAuto(activity: MainActivity): Boolean {
        val root = activity.findViewById<FrameLayout>(android.R.id.content)
        val layout = FrameLayout(activity)
        root.addView(layout, FrameLayout.LayoutParams(-1, -1))
        val shown = maybeShowSplash(activity, layout)
        if (!shown) root.removeView(layout)
        return shown
    }

    var lastShowTime:Long = 0

    @JvmField
    val ecpmFlow = MutableStateFlow(false)


    @JvmStatic
    fun isDrawAdEnabled(
        config: AppConfig?,
        orderInfo: OrderInfo?
    ): Boolean {
        // Missing config counts as enabled. Missing order info counts as non-VIP.
        val hasDraw = config?.global?.adSwitchFree?.draw ?: true
        val hasDrawVip = config?.global?.adSwitchVip?.draw ?: true
        val isVip = orderInfo?.isVip ?: false
        // VIP users follow the VIP switch, and everyone else follows the free switch.
        if (isVip && hasDrawVip || !isVip && hasDraw) return true
        return false
    }

    // Shows the splash ad at most once every five minutes
    fun maybeShowSplash(activity: MainActivity, parentLayout: FrameLayout) :Boolean {
        // Time is in epoch seconds. lastShowTime starts at 0, so the first call always passes.
        val now = System.currentTimeMillis()/1000
        if (now-lastShowTime > 5*60) {
            // The window is stamped even when no ad has rendered; that path returns false.
            lastShowTime = now
            splashManager.containerRef = WeakReference(parentLayout)
            if (splashManager.splashAd == null) {
                splashManager.load(activity)
            }
            if (splashManager.splashAd != null) {
                // A held ad is handed to the attach listener, and true tells the caller a splash
                // is coming. A layout already on screen gets the ad at once.
                parentLayout.addOnAttachStateChangeListener(splashManager.attachListener)
                if (parentLayout.isAttachedToWindow) splashManager.attachListener.onViewAttachedToWindow(parentLayout)
                return true
            }
        }
        return false
    }

    const val AD_OPEN = "YOUR_SPLASH_AD_CODE_ID"
    const val AD_DRAW = "YOUR_DRAW_AD_CODE_ID"
    const val AD_NATIVE = "YOUR_BANNER_AD_CODE_ID"
    const val AD_REWARD = "YOUR_REWARD_AD_CODE_ID"


    suspend fun countAdShow(activity: ComponentActivity, ecpm: String, adId: String) {
        // An unparseable, zero or negative ecpm is not counted. For example, "12.5" counts, but ""
        // and "abc" do not.
        val ecpmValue = ecpm.toDoubleOrNull() ?: 0.0
        val isPositive = ecpmValue > 0
        if (!isPositive) return

        var eventName = ""
        var adKey = ""
        // An unknown id leaves both names empty, so nothing is reported or counted.
        when (adId) {
            AD_OPEN -> {
                eventName = "show_open_ad"
                adKey = "total_open_ad_num"
            }

            AD_REWARD -> {
                eventName = "watch_reward"
                adKey = "total_rewarded_ad_num"
            }

            AD_DRAW -> {
                eventName = "show_draw_ad"
                adKey = "total_draw_feed_num"
            }

            AD_NATIVE -> {
                eventName = "show_banner_ad"
                adKey = "total_banner_ad_num"
            }
        }
        // Banner impressions only update the user counter, no event is reported
        if (eventName.isNotEmpty() && eventName != "show_banner_ad") {
            AdEventReporter.report(activity, eventName, ecpmValue)
        }
        if (adKey.isNotEmpty()) {
            val props = JSONObject()
            // Adds 1 to the user's per-type counter. Any exception from the analytics call is
            // swallowed.
            props.put(adKey, 1)
            try {
                TDAnalytics.userAdd(props)
            } catch (_: Exception) {
            }
        }
    }
}
