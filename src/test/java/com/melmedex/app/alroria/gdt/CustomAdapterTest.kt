/*
 * Exercises the GDT and KS mediation custom adapters: init, reward load and show, splash, and
 * banners in template, self-render and video forms. Each loader appends callback names to its
 * events list, and the tests compare whole sequences, so both order and extra events count.
 * Asynchronous loads are polled for up to 5 s. Rendering steps only record show after the view is
 * attached and the main looper has run.
 */
package com.melmedex.app.alroria.gdt

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.melmedex.app.alroria.R
import com.melmedex.app.alroria.ks.SJKsCustomerBanner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CustomAdapterTest {
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val slot = AdSlot.Builder().build()

    /**
     * Polls every 10 ms until n events arrive or 5 s pass; it never fails by itself, so the
     * following assertEquals reports a missing event.
     */
    private fun awaitEvents(loader: MediationCustomLoader, n: Int) {
        val end = System.currentTimeMillis() + 5000
        while (loader.events.size < n && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    @Test
    fun gdtInitReportsSuccessToTheMediation() {
        val adapter = SJGDTManagerAdapter()
        adapter.initializeADN(activity, MediationCustomInitConfig("1200"), emptyMap())
        val end = System.currentTimeMillis() + 5000
        // The same 5 s polling as awaitEvents, but on the adapter's init flag.
        while (!adapter.isInit && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(adapter.isInit)
    }

    @Test
    fun gdtRewardForwardsLoadShowRewardAndClose() {
        val loader = SJGDTCustomRewardLoader()
        loader.load(activity, slot, MediationCustomServiceConfig("9001", 7, 0))
        // The price is checked right after load returns, with no waiting, so this load completes
        // synchronously; the same 100.0 reappears in the reward event.
        assertEquals(100.0, loader.price, 0.0)
        loader.showAd(activity)
        // The reward event reads as reward:verified:name:amount, recorded between complete and
        // closed.
        assertEquals(
            listOf("loadSuccess", "cached", "show", "complete", "reward:true:finalName:100.0", "closed"),
            loader.events
        )
    }

    @Test
    fun gdtSplashShowsInTheContainer() {
        val container = FrameLayout(activity)
        activity.setContentView(container)
        SJGDTSplashAd.loadSplashAd(activity, container)
        // Exactly one child means the splash view was added to the container and nothing else.
        assertEquals(1, container.childCount)
    }

    @Test
    fun ksTemplateBannerLoadsAndReportsItsShow() {
        val banner = SJKsCustomerBanner()
        banner.load(activity, slot, MediationCustomServiceConfig("12", 4, 1))
        awaitEvents(banner, 1)
        assertEquals(listOf("loadSuccess"), banner.events)
        activity.setContentView(banner.adView)
        // Running the posted main-thread work after attaching is what records show; before it,
        // events hold only loadSuccess.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("loadSuccess", "show"), banner.events)
    }

    @Test
    fun ksSelfRenderBannerBindsTheLayoutForTheMaterial() {
        // posId 13: material type 2 (single image) -> the big image layout, interaction 2 -> details label
        val banner = SJKsCustomerBanner()
        banner.load(activity, slot, MediationCustomServiceConfig("13", 4, 2))
        awaitEvents(banner, 1)
        assertEquals(listOf("loadSuccess"), banner.events)
        val view = banner.adView
        assertEquals("Kuaishou ad 13", view.findViewById<TextView>(R.id.native_text).text.toString())
        assertEquals("查看详情", view.findViewById<TextView>(R.id.native_cta).text.toString())
        activity.setContentView(view)
        ShadowLooper.idleMainLooper()
        // A click on the title is enough to record click after show.
        view.findViewById<TextView>(R.id.native_title).performClick()
        assertEquals(listOf("loadSuccess", "show", "click"), banner.events)
    }

    @Test
    fun ksSelfRenderVideoBannerPlaysTheVideoInItsMediaView() {
        // posId 12: material type 1 (video) -> the video layout
        val banner = SJKsCustomerBanner()
        banner.load(activity, slot, MediationCustomServiceConfig("12", 4, 2))
        awaitEvents(banner, 1)
        assertEquals(listOf("loadSuccess"), banner.events)
        val media = banner.adView.findViewById<FrameLayout>(R.id.native_video)
        // The video layout puts its media as the first child of native_video.
        assertEquals("Kuaishou video 12", (media.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun ksRejectsANonNumericSlotId() {
        val banner = SJKsCustomerBanner()
        banner.load(activity, slot, MediationCustomServiceConfig("abc", 4, 2))
        awaitEvents(banner, 1)
        // Failures record code and message as loadFail:code:message; a slot id that is not numeric
        // is rejected with -1.
        assertEquals(listOf("loadFail:-1:msg"), banner.events)
    }

    @Test
    fun ksVideoBannerThatCannotBindReportsAFailedLoad() {
        // The video layout binds only with an Activity, so the application context leaves no view
        val banner = SJKsCustomerBanner()
        banner.load(activity.application, slot, MediationCustomServiceConfig("12", 4, 2))
        awaitEvents(banner, 1)
        assertEquals(listOf("loadFail:9999:没有可用的广告视图"), banner.events)
    }
}
