package app.account.task

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.device.ApmUtil
import app.report.EventRecord
import app.report.ReportSender
import app.tracking.RemoteConfig
import analytics.config.AnalyticsHelper
import biz.BizContext
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import cn.thinkingdata.analytics.TDConfig
import cn.thinkingdata.analytics.c0_2
import datareport.DataReportService
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest
import com.apm.insight.g_2
import com.hihonor.ads.identifier.AdvertisingIdClient
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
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
    private var status = 200
    private lateinit var server: HttpServer
    private val url get() = "http://127.0.0.1:${server.address.port}/up"

    @Before fun start() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/up") { ex ->
            synchronized(bodies) { bodies += ex.requestBody.readBytes().decodeToString() }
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
        TaskRunnable(0, cache, account).run()
        assertEquals("v", AccountManager.get(app).getUserData(account, "k"))
        assertTrue(cache.pendingData.isEmpty())
    }

    @Test
    fun propertiesAreMergedAndRemoved() {
        val sdk = ThinkingAnalyticsSDK("tok").apply { mStorageManager = IdentityStore(app, "tok") }
        TaskRunnable(1, sdk, JSONObject("""{"a":1}""")).run()
        TaskRunnable(1, sdk, JSONObject("""{"1bad":2}""")).run()
        assertEquals("""{"a":1}""", sdk.mStorageManager.storage.get(10).toString())
        val dynamic = c0_2(TDConfig())
        TaskRunnable(2, dynamic, JSONObject("""{"b":2}""")).run()
        assertEquals(2, dynamic.a.getInt("b"))
        TaskRunnable(3, dynamic, "b").run()
        assertFalse(dynamic.a.has("b"))
    }

    @Test
    fun payFlowWithoutItsActivityAnswersUnpaidOnlyWhenAllowed() {
        val results = mutableListOf<String>()
        val flow = PayFlow(BizContext())
        TaskRunnable(15, flow, payflow.PayResultHandler { results += it }).run()
        assertTrue(results.isEmpty())
        RemoteConfig.getInstance().earlyReturnEnabled = true
        TaskRunnable(15, flow, payflow.PayResultHandler { results += it }).run()
        assertTrue(results.single().startsWith("resultStatus={6001}"))
        assertTrue(flow.bizContext.aborted)
    }

    @Test
    fun failedDataReportKeepsTheStack() {
        TaskRunnable(13, DataReportService { throw IllegalStateException("down") }, DataReportRequest()).run()
        assertFalse(DataReportService.lastResult.success)
        assertTrue(DataReportService.lastResult.resultCode.startsWith("static data rpc upload error, java.lang.IllegalStateException: down"))
    }

    @Test
    fun javaCrashIsUploadedDirectly() {
        g_2.g.javaCrashUploadUrl = url
        TaskRunnable(18, null, JSONObject("""{"crash":"x"}""")).run()
        assertEquals("direct", JSONObject(bodies.single()).getString("upload_scene"))
    }

    @Test
    fun crashDirectoryIsWatched() {
        g_2.a = app
        val seen = mutableListOf<String>()
        val dir = tmp.newFolder("crash")
        TaskRunnable(20, com.apm.insight.d { synchronized(seen) { seen += it } }, dir.path).run()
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
        sender.eventListener = AnalyticsHelper(sender, null, 0)
        val events = listOf(EventRecord("play", JSONObject(), 5))
        TaskRunnable(25, sender, events).run()
        val pack = JSONObject(bodies.single())
        assertEquals("u1", pack.getJSONObject("header").getString("user_unique_id"))
        assertEquals(0L, sender.lastFailTime)
        status = 500
        TaskRunnable(25, sender, events).run()
        assertTrue(sender.lastFailTime > 0)
        assertTrue(sender.handler.hasMessages(8))
    }

    @Test
    fun honorOaidReachesTheCallbackOnTheMainThread() {
        val provider = HonorOaidProvider(app)
        TaskRunnable(26, provider, StaticValueSetter()).run()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(app).id, ValueStore.current)
        app.getSharedPreferences("honor_ads_identifier", 0).edit().putBoolean("limit", true).commit()
        TaskRunnable(26, provider, StaticValueSetter()).run()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", ValueStore.current)
    }
}
