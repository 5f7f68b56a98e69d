package com.melmedex.app.alroria

import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import ads.ecpm.AdHelper
import app.settings.store.AppDataStore
import app.settings.store.USER_FROM_KEY
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.melmedex.app.alroria.js.VideoInterface
import com.melmedex.app.alroria.ui.MainActivity
import com.melmedex.app.alroria.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import server.ApiServer

/**
 * The player as a user meets it: MainActivity with consent stored and a user logged in, dramas
 * opened by the page, time passing on the main looper and the real clock together.
 */
@OptIn(ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
class PlayerJobsTest {
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var server: ApiServer
    private lateinit var scenario: ActivityScenario<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        server = LogicTestSupport.startServer()
        // consent given, and a user who came through a share: the home is the web page
        runBlocking { AppDataStore.getDataStore2(context).edit { it[AppDataStore.agreeProtocols] = true; it[USER_FROM_KEY] = "share_clipboard" } }
        // no draw ad is left waiting from an earlier start in this process
        AdHelper.pendingAdView.value = null
        scenario = ActivityScenario.launch(MainActivity::class.java)
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        scenario.onActivity { activity = it }
        activity.userViewModel.wxLogin()
        await("login") { runBlocking { AppDataStore.mappedDataFlow(context).first() } != null }
    }

    @After
    fun stop() {
        scenario.close()
        server.stop()
    }

    private val player get() = activity.shortViewModel.playRepository

    private fun step() {
        passTime(50)
        // compose lays out when it draws, which Robolectric does not
        shownComposeViews(activity).forEach { it.measureAndLayoutForTest() }
    }

    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            step()
            if (condition()) return
        }
        fail("timed out waiting for $what")
    }

    /** The shown compose nodes, dialogs included. */
    private fun nodes() = shownComposeViews(activity).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.withDescendants() }

    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    private fun shows(text: String) = nodes().any { text(it) == text }

    /** Taps the shown text, that is its nearest clickable node. */
    private fun tap(text: String) {
        await(text) { shows(text) }
        var node: SemanticsNode? = nodes().first { text(it) == text }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        step()
    }

    private fun navigatePlay(id: Int, episodes: Int, free: Int) {
        val page = shadowOf(activity.webViewModel.webView).getJavascriptInterface("nativeVideoInterface") as VideoInterface
        page.navigatePlay("""{"videoId":$id,"maxChapter":$episodes,"unlock":$free}""")
    }

    private fun openDrama(id: Int, episodes: Int, free: Int) {
        navigatePlay(id, episodes, free)
        await("drama $id opened") { shows("选集") && player.currentManager() != null }
    }

    /**
     * Drama 101 ([E1, E2, E3, AD, E4, E5, E6], three free) from [episode] on to the lock page after
     * the third, whose reward ad unlocks the last three.
     */
    private fun unlockByTheRewardAd(episode: String = "1") {
        openDrama(101, 6, 3)
        for (next in listOf(episode, "5")) {
            tap("选集")
            tap(next)
        }
        tap("看视频解锁3集")
        await("unlocked") { activity.shortViewModel.unlockVideoStateFlow.value.adNum == 1 && !shows("精彩剧情等你来解锁") }
    }

    private fun drawAdShown() = activity.window.decorView.allViews().any { it is TextView && it.text.startsWith("Draw ad") && it.isShown }

    @Test
    fun reopeningResumesTheEpisodeLeftAfterAnAdSlot() {
        unlockByTheRewardAd()
        // on the ad slot that was the lock page: a swipe up to the fourth episode
        nodes().first { it.config.getOrNull(SemanticsActions.PageDown) != null }.config[SemanticsActions.PageDown].action!!.invoke()
        await("fourth episode plays") { player.currentUrl.value == "https://cdn.example.invalid/101/4.m3u8" }
        activity.onBackPressedDispatcher.onBackPressed()
        await("back on the page") { !shows("选集") }
        navigatePlay(101, 6, 3)
        await("fourth episode resumed") { shows("第4集") && player.currentUrl.value == "https://cdn.example.invalid/101/4.m3u8" }
    }

    @Test
    fun theDrawAdInTheSlotShowsAndItsPriceIsCounted() {
        // the draw ad loaded on the third episode waits for the slot after it; the lock page there
        // turns into that slot
        unlockByTheRewardAd("3")
        await("draw ad in the slot") { drawAdShown() }
        await("show counted") { server.reports.any { it["report_type"]?.asString == "show_draw_ad" } }
        assertEquals(TTAdSdk.getAdManager().ecpm.toDouble(),
            server.reports.single { it["report_type"]?.asString == "show_draw_ad" }["ecpm"].asDouble, 0.0)
    }

    @Test
    fun cashEntryLeavesThePlayerLikeBack() {
        // a user logged in with WeChat sees the cash entry
        runBlocking { AppDataStore.getDataStore2(context).edit { it[AppDataStore.loginWx] = true } }
        openDrama(101, 6, 3)
        tap("提现")
        await("back on the page") { !shows("选集") }
        openDrama(102, 4, 2)
        assertEquals("https://cdn.example.invalid/102/1.m3u8", player.currentUrl.value)
        assertTrue(shows("Night Shift"))
    }

    @Test
    fun aPaidWechatOrderClosesTheVipSheet() {
        // locked once before, the lock page offers the full series
        runBlocking { AppDataStore.getDataStore(context).edit { it[booleanPreferencesKey("KEY_VIDEO_VIP_LOCK_101")] = true } }
        openDrama(101, 6, 3)
        tap("选集")
        tap("5")
        tap("解锁全剧集")
        tap("Week VIP")
        tap("立即开通")
        await("order placed") { server.orderCount() == 1 }
        // the provider marks it paid and WeChat answers success
        server.paymentResult(activity.userViewModel.currentOrderId, true)
        Robolectric.buildActivity(WXPayEntryActivity::class.java).get().onResp(PayResp().apply { errCode = 0 })
        await("VIP") { activity.userViewModel.orderInfo.value.isVip }
        await("sheet closed") { !shows("开通会员 解锁全部短剧") }
        // the tip reads the server's expiry in epoch seconds: a week ahead
        await("VIP tip") { shows("有效期至" + LocalDate.now().plusDays(7).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))) }
    }
}
