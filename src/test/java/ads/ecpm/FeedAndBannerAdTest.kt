/*
 * Robolectric tests of the draw-feed and banner ad listeners, driven through the ad SDK's native
 * loader. A loaded draw ad must be inflated into a layout showing its title and action text and
 * published through the listener's state, and its eCPM must be reported once the view is shown. A
 * banner must render into the given container, and a dislike must first hide the container and
 * later empty it.
 */
package ads.ecpm

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.melmedex.app.alroria.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class FeedAndBannerAdTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val native = TTAdSdk.getAdManager().createAdNative(activity)

    @Test
    fun drawAdIsBoundIntoItsLayoutPublishedAndCountedWhenShown() {
        // The eCPM set on the ad manager here is the value the listener's callback should pass on,
        // so the final assertion compares against this same string.
        TTAdSdk.getAdManager().ecpm = "12.5"
        val listener = DrawFeedAdListener()
        val shown = mutableListOf<String>()
        listener.callback = { info: Any? -> shown += (info as com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo).ecpm; Unit }
        listener.activityRef = WeakReference(activity)
        native.loadDrawFeedAd(AdSlot.Builder().setCodeId("YOUR_DRAW_AD_CODE_ID").setImageAcceptedSize(1080, 2175).setAdCount(1).build(), listener)
        // The view is read straight after loadDrawFeedAd returns, so the load and the inflation
        // must both finish within that call.
        val view = listener.stateCopy.value as View
        assertEquals(listener.drawAd.title, view.findViewById<TextView>(R.id.tv_draw_ad_title).text.toString())
        assertEquals("立即下载", view.findViewById<TextView>(R.id.btn_draw_ad_action).text.toString())
        activity.setContentView(view)
        // The eCPM is checked only after the main looper is idled, so the report can come from
        // work posted once the view is attached.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("12.5"), shown)
    }

    @Test
    fun bannerRendersIntoItsContainerAndADislikeClearsIt() {
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val banner = BannerAdListener()
        banner.activityRef = WeakReference(activity)
        banner.containerRef = WeakReference(container)
        native.loadBannerExpressAd(AdSlot.Builder().setCodeId("YOUR_BANNER_AD_CODE_ID").build(), banner)
        assertEquals(true, banner.state.value)
        assertNotNull(banner.expressAd.mediationManager.showEcpm)
        // A long click on the rendered ad view triggers the dislike. The container is hidden at
        // once, but its children are removed only after five seconds of looper time.
        container.getChildAt(0).performLongClick()
        assertEquals(View.GONE, container.visibility)
        ShadowLooper.idleMainLooper(5000, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(0, container.childCount)
    }
}
