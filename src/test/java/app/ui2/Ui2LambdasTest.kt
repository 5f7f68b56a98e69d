@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui2

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.channel.ChannelSegmentLink
import app.channel.ChannelSegments
import app.player.PlayerCache
import app.telemetry.TelemetryManager
import com.bytedance.applog.AppLog
import com.melmedex.app.alroria.api.model.Payment
import com.melmedex.app.alroria.js.IntStateHolder
import com.melmedex.app.alroria.tools.ExoManager
import com.melmedex.app.alroria.vm.WebViewModel
import okhttp3.Address
import okhttp3.Authenticator
import okhttp3.CertificatePinner
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.Dns
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.TlsVersion
import okhttp3.internal.tls.CertificateChainCleaner
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.ProxySelector
import java.security.cert.Certificate
import javax.net.SocketFactory
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import ui.nav.NavHostLambda

@RunWith(RobolectricTestRunner::class)
class Ui2LambdasTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun metricsAreBucketedAggregatedAndFlushed() {
        AppLog.init(app)
        val notifier = TaskLambda(1, "t", Looper.getMainLooper()).invoke() as MetricsNotifier
        val config = MetricsConfig("play", 16 or 2 or 8, listOf("ch"), listOf(10, 50, 100), notifier.cache, notifier)
        for (value in listOf(30, 40, 200)) MetricRecordLambda(0, config, value, JSONObject().put("ch", "a")).invoke()
        val flushed = mutableListOf<Any?>()
        val telemetry = TelemetryManager(6).apply { delegate = { list: Any? -> flushed.add(list) } }
        TaskLambda(0, notifier, telemetry).invoke()
        val groups = (flushed.single() as List<*>).map { it as GroupMetrics }.sortedBy { it.label }
        assertEquals(listOf("(10,50)", "(100,+)"), groups.map { it.label })
        assertEquals(2, groups[0].count)
        assertEquals(70.0, groups[0].rate, 0.0)
        assertEquals("[30,40]", groups[0].items.toString())
        assertEquals("a", groups[0].payload.getString("ch"))
        assertTrue(notifier.cache.all.isEmpty())
    }

    @Test
    fun screenCallbacksActOnTheirState() {
        val web = WebViewModel(app)
        var finished = 0
        IntStateHolder.counter.value = 2
        TaskLambda(5, web, { finished++ }).invoke()
        IntStateHolder.counter.value = 1
        TaskLambda(5, web, { finished++ }).invoke()
        assertEquals(1, finished)
        assertTrue(shadowOf(web.webView).lastEvaluatedJavascript.contains("backHandlerCallback()"))
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val online = mutableStateOf(false)
        val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        TaskLambda(6, online, app).invoke()
        assertTrue(online.value)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        TaskLambda(6, online, app).invoke()
        assertFalse(online.value)
        var tab: Any? = null
        TaskLambda(7, { t: Any? -> tab = t }, Pair("a", "b")).invoke()
        assertEquals("b", tab)
        val selected = mutableIntStateOf(0)
        TaskLambda(8, Payment(productId = 7), selected).invoke()
        assertEquals(7, selected.intValue)
    }

    @Test
    fun replayRestartsAndSeekDragEndResumes() {
        val exo = ExoManager(app).apply { positionMs.longValue = 5000 }
        val cache = PlayerCache(app)
        TaskLambda(9, exo, cache).invoke()
        assertEquals(0L, exo.positionMs.longValue)
        assertTrue(cache.playing.value)
        val offset = Ref.FloatRef().apply { element = 3f }
        val miniList = mutableStateOf(true)
        MetricRecordLambda(1, offset, mutableStateOf(exo), miniList).invoke()
        assertTrue(exo.player.playWhenReady)
        assertFalse(miniList.value)
        assertEquals(0f, offset.element)
    }

    @Test
    fun anUndeliveredChannelElementGoesToItsHandler() {
        val undelivered = mutableListOf<Any?>()
        val onCancel: (Any?) -> Any? = NavHostLambda(4, "episode 3", ChannelSegmentLink { undelivered += it }, EmptyCoroutineContext)
        onCancel(null)
        NavHostLambda(4, ChannelSegments.SENTINEL, ChannelSegmentLink { undelivered += it }, EmptyCoroutineContext).invoke(null as Any?)
        assertEquals(listOf<Any?>("episode 3"), undelivered)
    }

    @Test
    fun pinCheckCleansThePeerChainForTheAddressHost() {
        val cleaned = ArrayList<Certificate>()
        val hosts = mutableListOf<String>()
        val pinner = CertificatePinner.Builder().build().withCertificateChainCleaner(object : CertificateChainCleaner() {
            override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> = cleaned.also { hosts += hostname }
        })
        val handshake = Handshake.get(TlsVersion.TLS_1_3, CipherSuite.TLS_AES_128_GCM_SHA256, listOf(), listOf())
        val address = Address("pin.test", 443, Dns.SYSTEM, SocketFactory.getDefault(), null, null, pinner,
            Authenticator.NONE, null, listOf(Protocol.HTTP_1_1), listOf(ConnectionSpec.CLEARTEXT), ProxySelector.getDefault())
        assertSame(cleaned, MetricRecordLambda(2, pinner, handshake, address).invoke())
        assertEquals(listOf("pin.test"), hosts)
    }
}
