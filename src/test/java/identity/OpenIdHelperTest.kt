/*
 * Checks OpenIdHelper against a real IdentifyService built by Robolectric. Its binder is wrapped
 * in a RemoteProxyO and placed in lockChannel. The service only answers when the app's package has
 * a signature, so sign() must run before any successful id request. Other tests cover the OAID
 * path through AdIdParam and a bound service, the exclusive file lock from acquireLock and
 * releaseLock, and the worker thread that drains the helper's queue.
 */
package identity

import android.app.Application
import android.content.ComponentName
import android.content.pm.Signature
import android.os.IBinder
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.report.AdIdParam
import app.report.AppLogConfig
import app.report.DeviceParams
import app.report.OaidInfo
import com.heytap.openid.IdentifyService
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.OverlappingFileLockException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import loader.NativeLoader
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.ipc.RemoteProxyO

@RunWith(RobolectricTestRunner::class)
class OpenIdHelperTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Each call creates and binds a new service instance, so two calls give two independent
     * services.
     */
    private fun serviceBinder(): IBinder =
        Robolectric.buildService(IdentifyService::class.java).create().get().onBind(null)

    /**
     * Installs one signature on the app's package info; with no signatures the remote call fails,
     * as aRemoteRefusalIsRethrown shows.
     */
    private fun sign() {
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(Signature("30820122"))
    }

    /**
     * Helpers built on the same binder share one service, which is how the next test compares ids.
     */
    private fun helperOn(binder: IBinder) = OpenIdHelper().apply {
        lockChannel = RemoteProxyO().apply { remote = binder }
    }

    @Test
    fun openIdComesFromTheServiceAndStaysTheSame() {
        sign()
        val binder = serviceBinder()
        // The id is 32 characters long, repeats for the same service, and differs for a new
        // service instance.
        val first = helperOn(binder).getOpenId(app)
        assertEquals(32, first.length)
        assertEquals(first, helperOn(binder).getOpenId(app))
        assertNotEquals(first, helperOn(serviceBinder()).getOpenId(app))
    }

    @Test(expected = SecurityException::class)
    fun aRemoteRefusalIsRethrown() {
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = null
        helperOn(serviceBinder()).getOpenId(app)
    }

    @Test
    fun oaidParamLoadsThroughTheBoundService() {
        sign()
        // Points bindService for the openid component at the service binder, so AdIdParam can
        // connect without a real installed package.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"), serviceBinder())
        val config = AppLogConfig(app, "1").apply { oaidEnabled = true }
        val param = AdIdParam(app, DeviceParams(config, null), 1)
        val json = JSONObject()
        param.fillJson(json)
        // Connection callbacks run on the main looper, so the loop idles it every 10 ms for up to
        // 5 seconds until OaidInfo.apiMap is filled.
        val deadline = System.currentTimeMillis() + 5000
        while (OaidInfo.apiMap == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The first fillJson only starts loading; after the load, a second call returns true and
        // writes a 32-character oaid id.
        assertTrue(param.fillJson(json))
        assertEquals(32, json.getJSONObject("oaid").getString("id").length)
        assertEquals("Oaid", param.getName())
    }

    @Test
    fun fileLockIsExclusiveUntilReleased() {
        val file = File(app.cacheDir, "lib.lock")
        // acquireLock needs lockFile set before it is called.
        val helper = OpenIdHelper().apply { lockFile = file; queue = NativeLoader() }
        helper.acquireLock()
        RandomAccessFile(file, "rw").use { other ->
            try {
                // Inside one JVM, tryLock on a region already held through another channel throws
                // OverlappingFileLockException, which proves the helper holds the lock.
                other.channel.tryLock()
                throw AssertionError("lock was not held")
            } catch (expected: OverlappingFileLockException) {
            }
        }
        helper.releaseLock()
        // After releaseLock, a new channel can take the lock and release it again.
        RandomAccessFile(file, "rw").use { other -> other.channel.tryLock().release() }
    }

    @Test
    fun workerRunsQueuedTasks() {
        // getInstance starts the worker that waits on the queue.
        val helper = OpenIdHelper.getInstance(app)
        val done = CountDownLatch(1)
        val queue = helper.queue as java.util.LinkedList<Any>
        // The queue doubles as the monitor: the task is added while holding its lock, and
        // notifyAll wakes the worker waiting on it.
        synchronized(queue) {
            queue.add(Runnable { done.countDown() })
            (queue as Object).notifyAll()
        }
        // The latch fails the test if the worker does not run the task within 5 seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS))
    }
}
