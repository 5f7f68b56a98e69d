/*
 * Robolectric tests of TaskRunnable, whose int code picks one of many jobs run on the given target
 * and argument. A local HttpServer on a free port records every request body and answers with the
 * status field, so upload paths can be checked and made to fail. Other tests use a loopback UDP
 * socket as an NTP server, a temporary folder as a watched crash directory, and dynamic proxies
 * that record listener calls.
 */
package app.account.task

import android.accounts.Account
import android.app.Activity
import android.os.ConditionVariable
import android.os.Handler
import android.view.Choreographer
import android.view.View
import android.widget.FrameLayout
import ads.ActivityAdAdapter
import ads.FullScreenAdAdapter
import ads.KsInterstitialAdapter
import ads.ViewAdAdapter
import app.gdt.ActivityInterstitialAdapter
import app.gdt.GdtBiddingAdapter
import app.gdt.GdtInterstitialAdapter
import app.gdt.GdtViewAdapter
import app.gdt.LoadRecorder
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.kwad.sdk.api.KsInterstitialAd
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.comm.managers.GDTAdSdk
import helpers.NtpCalibrator
import helpers.SntpClient
import uploads.EventSender
import java.lang.reflect.Proxy
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.time.Duration
import kotlin.concurrent.thread
import android.accounts.AccountManager
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.device.ApmUtil
import app.report.CustomEvent
import app.report.EventObserver
import app.report.EventRecord
import app.report.ReportSender
import app.tracking.RemoteConfig
import analytics.config.AnalyticsHelper
import biz.BizContext
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import cn.thinkingdata.analytics.TDConfig
import cn.thinkingdata.analytics.DynamicPropertiesHolder
import datareport.DataReportService
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest
import com.apm.insight.InsightGlobals
import com.hihonor.ads.identifier.AdvertisingIdClient
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import oaid.HonorOaidProvider
import payflow.PayFlow
import report.AppLog
import state.ValueStore
import store.StaticValueSetter
import thinkingdata.config.IdentityStore
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    @get:Rule val tmp = TemporaryFolder()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val bodies = mutableListOf<String>()
    /**
     * Every request is answered with this status, and tests switch it to 500 to force an upload to
     * fail.
     */
    private var status = 200
    private lateinit var server: HttpServer
    private val url get() = "http://127.0.0.1:${server.address.port}/up"

    @Before fun start() {
        // Port 0 lets the system choose a free port, which url reads back from the bound address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/up") { ex ->
            synchronized(bodies) { bodies += ex.requestBody.readBytes().decodeToString() }
            // A response length of -1 means the reply has no body.
            ex.sendResponseHeaders(status, -1)
            ex.close()
        }
        server.start()
    }

    @After fun stop() = server.stop(0)

    @Test
    fun pendingAccountDataIsWrittenToTheAccount() {
        val cache = AccountDataCache(app)
        cache.putUserData("k", "v")
        val account = Account("me", app.packageName)
        shadowOf(AccountManager.get(app)).addAccount(account)
        // Code 0 writes the cache's pending values into the account and then empties the pending
        // map.
        TaskRunnable(0, cache, account).run()
        assertEquals("v", AccountManager.get(app).getUserData(account, "k"))
        assertTrue(cache.pendingData.isEmpty())
    }

    @Test
    fun propertiesAreMergedAndRemoved() {
        val sdk = ThinkingAnalyticsSDK("tok").apply { mStorageManager = IdentityStore(app, "tok") }
        // Code 1 merges properties into storage slot 10. The key that starts with a digit is not
        // kept, so only a remains.
        TaskRunnable(1, sdk, JSONObject("""{"a":1}""")).run()
        TaskRunnable(1, sdk, JSONObject("""{"1bad":2}""")).run()
        assertEquals("""{"a":1}""", sdk.mStorageManager.storage.get(10).toString())
        val dynamic = DynamicPropertiesHolder(TDConfig())
        // Codes 2 and 3 add dynamic properties and remove one by key.
        TaskRunnable(2, dynamic, JSONObject("""{"b":2}""")).run()
        assertEquals(2, dynamic.properties.getInt("b"))
        TaskRunnable(3, dynamic, "b").run()
        assertFalse(dynamic.properties.has("b"))
    }

    @Test
    fun payFlowWithoutItsActivityAnswersUnpaidOnlyWhenAllowed() {
        val results = mutableListOf<String>()
        val flow = PayFlow(BizContext())
        // With no activity, code 15 answers nothing until earlyReturnEnabled is set. After that it
        // answers once with result status 6001 and marks the biz context aborted.
        TaskRunnable(15, flow, payflow.PayResultHandler { results += it }).run()
        assertTrue(results.isEmpty())
        RemoteConfig.getInstance().earlyReturnEnabled = true
        TaskRunnable(15, flow, payflow.PayResultHandler { results += it }).run()
        assertTrue(results.single().startsWith("resultStatus={6001}"))
        assertTrue(flow.bizContext.aborted)
    }

    @Test
    fun failedDataReportKeepsTheStack() {
        // Code 13 catches the service's exception and stores a failed result whose code text
        // begins with the exception's string form.
        TaskRunnable(13, DataReportService { throw IllegalStateException("down") }, DataReportRequest()).run()
        assertFalse(DataReportService.lastResult.success)
        assertTrue(DataReportService.lastResult.resultCode.startsWith("static data rpc upload error, java.lang.IllegalStateException: down"))
    }

    @Test
    fun javaCrashIsUploadedDirectly() {
        InsightGlobals.settings.javaCrashUploadUrl = url
        // Code 18 posts the crash JSON to the configured URL with upload_scene set to direct.
        TaskRunnable(18, null, JSONObject("""{"crash":"x"}""")).run()
        assertEquals("direct", JSONObject(bodies.single()).getString("upload_scene"))
    }

    @Test
    fun crashDirectoryIsWatched() {
        InsightGlobals.context = app
        val seen = mutableListOf<String>()
        val dir = tmp.newFolder("crash")
        // Code 20 starts watching the folder. The test polls for up to ten seconds because the
        // watcher reports from its own thread. The finally block stops the watcher so it cannot
        // outlive the test.
        TaskRunnable(20, com.apm.insight.CrashDirectoryCallback { synchronized(seen) { seen += it } }, dir.path).run()
        try {
            File(dir, "c1").writeText("x")
            val until = System.currentTimeMillis() + 10000
            while (synchronized(seen) { seen.isEmpty() } && System.currentTimeMillis() < until) Thread.sleep(20)
            assertEquals(File(dir, "c1").path, synchronized(seen) { seen.firstOrNull() })
        } finally {
            ApmUtil.dispatcher!!.stopWatching()
        }
    }

    @Test
    fun eventPackIsUploadedOrHandedBackForRetry() {
        val sender = ReportSender(AppLog())
        sender.uploader.url = url
        sender.identity.uniqueId = "u1"
        // The sender uploads to the local server and uses a helper built around itself as its
        // event listener.
        sender.eventListener = AnalyticsHelper(sender, null, 0)
        val heard = mutableListOf<String>()
        sender.appLog.eventObserver = object : EventObserver {
            override fun onEventV3(event: String, params: JSONObject?) { synchronized(heard) { heard += event } }
            override fun onSessionStart(sessionId: String?) {}
            override fun onSessionEnd(sessionId: String?) {}
            override fun onSessionResume(sessionId: String?) {}
        }
        val events = listOf(EventRecord("play", JSONObject(), 5), EventRecord("pause", JSONObject(), 6), CustomEvent("share", null))
        // After a successful upload the header carries the unique id, lastFailTime stays 0, and
        // the observer hears only the two EventRecords.
        TaskRunnable(25, sender, events).run()
        val pack = JSONObject(bodies.single())
        assertEquals("u1", pack.getJSONObject("header").getString("user_unique_id"))
        assertEquals(0L, sender.lastFailTime)
        assertEquals(listOf("play", "pause"), heard)
        // A 500 answer sets lastFailTime and leaves a retry queued on the sender's handler as
        // message 8.
        status = 500
        TaskRunnable(25, sender, events).run()
        assertTrue(sender.lastFailTime > 0)
        assertTrue(sender.handler.hasMessages(8))
        status = 200
        // After 31 seconds of main-looper time the retry resends, making three bodies in all. The
        // resend clears lastFailTime and replays the two events to the observer, so the test polls
        // until four events have been heard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        val until = System.currentTimeMillis() + 10000
        while (synchronized(heard) { heard.size } < 4 && System.currentTimeMillis() < until) Thread.sleep(20)
        assertEquals(3, synchronized(bodies) { bodies.size })
        assertEquals(0L, sender.lastFailTime)
    }

    @Test
    fun honorOaidReachesTheCallbackOnTheMainThread() {
        val provider = HonorOaidProvider(app)
        // Code 26 reads the advertising id and sets it through StaticValueSetter on the main
        // thread, so the looper is idled before ValueStore is read.
        TaskRunnable(26, provider, StaticValueSetter()).run()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(app).id, ValueStore.current)
        // Once limit is set in the identifier preferences, the stored value becomes the empty
        // string.
        app.getSharedPreferences("honor_ads_identifier", 0).edit().putBoolean("limit", true).commit()
        TaskRunnable(26, provider, StaticValueSetter()).run()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", ValueStore.current)
    }

    @Test
    fun ntpOffsetIsTakenFromTheServersAnswer() {
        // Port 123 is bound on loopback because the calibrator queries its server there.
        DatagramSocket(123, java.net.InetAddress.getByName("127.0.0.1")).use { socket ->
            thread {
                val buf = ByteArray(48)
                val request = DatagramPacket(buf, 48).also { socket.receive(it) }
                // The fake server copies the client's transmit time (bytes 40 to 47) into the
                // originate field (bytes 24 to 31). It writes now plus 5000 ms as the transmit
                // time and copies that into the receive field (bytes 32 to 39), so both server
                // times are 5 s ahead and the offset comes out near 5000 ms.
                buf.copyInto(buf, 24, 40, 48)
                SntpClient.writeTimeStamp(buf, System.currentTimeMillis() + 5000)
                buf.copyInto(buf, 32, 40, 48)
                socket.send(DatagramPacket(buf, 48, request.socketAddress))
            }
            val calibrator = NtpCalibrator(listOf("127.0.0.1"))
            val task = TaskRunnable(calibrator)
            task.run()
            // The 4500 to 5500 ms window leaves room for the round trip and for scheduling delay.
            assertTrue((task.argument as SntpClient).offset in 4500..5500)
            assertTrue(calibrator.calibratedTime - System.currentTimeMillis() in 4500..5500)
        }
    }

    @Test
    fun frameTickerRepostsItselfEveryHalfSecond() {
        var frames = 0
        val handler = Handler(Looper.getMainLooper())
        // Code 5 posts the frame callback and then reposts itself every 500 ms. Over 1100 ms of
        // looper time it runs at 0, 500 and 1000 ms, giving three frames. Removing the task's
        // callbacks stops further reposts.
        val task = TaskRunnable(5, Choreographer.FrameCallback { frames++ }, handler)
        task.run()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        handler.removeCallbacks(task)
        assertEquals(3, frames)
    }

    /**
     * Builds a proxy of an interface that logs each method name into calls and each first argument
     * into args. Every call returns null, so the proxy suits only methods that return an object or
     * nothing.
     */
    private fun <T> proxy(type: Class<T>, calls: MutableList<String>, args: MutableList<Any?> = mutableListOf()): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, a -> calls += m.name; args += a?.firstOrNull(); null })

    @Test
    fun adsLoadThenShowOverTheActivity() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val gdt = GdtInterstitialAdapter("p1")
        // Codes 6 and 7 load and then show the interstitial. The load recorder is keyed by
        // TaskRunnable's class name, and the ad is shown full screen in the given activity.
        TaskRunnable(7, gdt, activity).run()
        TaskRunnable(6, gdt, app).run()
        assertTrue(LoadRecorder.lastLoad.containsKey(TaskRunnable::class.java.name))
        TaskRunnable(7, gdt, activity).run()
        assertSame(activity, gdt.interstitialAd.shownIn)
        assertTrue(gdt.interstitialAd.fullScreen)
        val popup = ActivityInterstitialAdapter("p2")
        // Codes 8 and 9 are the load and show pair for the activity popup adapter.
        TaskRunnable(8, popup, app).run()
        TaskRunnable(9, popup, activity).run()
        assertSame(activity, popup.interstitialAd.shownIn)
        val bidding = GdtBiddingAdapter(GdtBiddingAdapter.AdConfig("p3", true))
        // Codes 10 and 11 load and show the bidding ad, which must take its bid eCPM from the SDK
        // and grant the reward.
        TaskRunnable(10, bidding, activity).run()
        TaskRunnable(11, bidding, activity).run()
        assertEquals(GDTAdSdk.ecpm, bidding.ad.bidEcpm)
        assertTrue(bidding.rewarded)
        val full = UnifiedInterstitialAD("p4").apply { loadAD() }
        TaskRunnable(23, FullScreenAdAdapter(full), activity).run()
        assertTrue(full.fullScreen)
        val ks = KsInterstitialAdapter().apply { interstitialAd = KsInterstitialAd(); muted = true }
        // Code 22 shows the interstitial with sound turned off because muted is set.
        TaskRunnable(22, ks, activity).run()
        assertFalse(ks.interstitialAd.playConfig.videoSoundEnable)
        val loaded = mutableListOf<Any?>()
        // The reward ad arrives through the SDK's listener callback and is captured from the
        // proxy's argument log.
        TTAdSdk.getAdManager().createAdNative(app).loadRewardVideoAd(AdSlot.Builder().setCodeId("c").build(),
            proxy(TTAdNative.RewardVideoAdListener::class.java, mutableListOf(), loaded))
        val reward = loaded.filterIsInstance<TTRewardVideoAd>().first()
        val shown = mutableListOf<String>()
        reward.setRewardAdInteractionListener(proxy(TTRewardVideoAd.RewardAdInteractionListener::class.java, shown))
        // Code 21 shows the reward ad, and the interaction log must start with onAdShow and end
        // with onAdClose.
        TaskRunnable(21, ActivityAdAdapter(reward), activity).run()
        assertEquals("onAdShow", shown.first())
        assertEquals("onAdClose", shown.last())
    }

    @Test
    fun adViewsReplaceTheContainersContentAndViewsGetEnabled() {
        val container = FrameLayout(app).apply { addView(View(app)) }
        val gdtView = View(app)
        // Code 12 replaces the container's existing child with the ad view.
        TaskRunnable(12, GdtViewAdapter(gdtView), container).run()
        assertSame(gdtView, container.getChildAt(0))
        val loaded = mutableListOf<Any?>()
        TTAdSdk.getAdManager().createAdNative(app).loadBannerExpressAd(AdSlot.Builder().setCodeId("c").build(),
            proxy(TTAdNative.NativeExpressAdListener::class.java, mutableListOf(), loaded))
        val express = (loaded.filterIsInstance<List<*>>().single().single() as TTNativeExpressAd).apply { render() }
        // Code 24 does the same for a rendered express ad, leaving its view as the container's
        // only child.
        TaskRunnable(24, ViewAdAdapter(express), container).run()
        assertEquals(listOf(express.expressAdView), (0 until container.childCount).map { container.getChildAt(it) })
        gdtView.isEnabled = false
        // Code 17, run with a null target, enables the view again.
        TaskRunnable(17, null, gdtView).run()
        assertTrue(gdtView.isEnabled)
    }

    @Test
    fun waitersAreReleasedEvenWhenTheTaskFailsAndEventsAreSent() {
        val done = ConditionVariable()
        // Code 16 opens the condition variable even though the runnable throws. block(0) checks
        // that without waiting.
        runCatching { TaskRunnable(16, done, Runnable { error("x") }).run() }
        assertTrue(done.block(0))
        EventSender.url = url
        // Code 19 sends the event through EventSender to the local server. After the post
        // succeeds, the queue is empty again.
        TaskRunnable(19, object : events.EventCallback {}, "e1").run()
        assertEquals(listOf("e1"), bodies)
        assertTrue(EventSender.queue.isEmpty())
    }
}
