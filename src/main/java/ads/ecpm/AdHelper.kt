package ads.ecpm

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import cn.thinkingdata.analytics.TDAnalytics
import com.melmedex.app.alroria.api.model.AppConfig
import com.melmedex.app.alroria.api.model.OrderInfo
import com.melmedex.app.alroria.ui.MainActivity
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject
import java.lang.ref.WeakReference

object AdHelper {

    val splashManager = SplashAdManager()
    val rewardManager = RewardVideoAdManager()
    val bannerManager = BannerAdListener()
    val drawManager = DrawFeedAdListener()

    var lastShowTime:Long = 0

    val ecpmFlow = MutableStateFlow(false)
    /**
     * This is the same flow instance as ecpmFlow, not a copy.
     */
    val ecpmFlowCopy = ecpmFlow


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
            // The window is stamped even when the ad still has to load; that path returns false.
            lastShowTime = now
            val sam = splashManager
            sam.containerRef = WeakReference(parentLayout)
            if (sam.splashAd == null) {
                sam.load(activity)
            } else {
                // A held ad is handed to the attach listener, and true tells the caller a splash
                // is coming.
                parentLayout.addOnAttachStateChangeListener(sam.attachListener)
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
        val v = ecpm.toDoubleOrNull() ?: 0.0
        val showEcpm = v > 0
        if (!showEcpm) return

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
            AdEventReporter.report(activity, eventName, v)
        }
        if (adKey.isNotEmpty()) {
            val j = JSONObject()
            // Adds 1 to the user's per-type counter. Any exception from the analytics call is
            // swallowed.
            j.put(adKey, 1)
            try {
                TDAnalytics.userAdd(j)
            } catch (_: Exception) {
            }
        }
    }
}
