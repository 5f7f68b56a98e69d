/*
 * Checks two device-identity helpers. DeviceIdTask returns the Android ID when it runs on a worker
 * thread and throws IllegalStateException on the main thread. ApdidInitListener passes a token
 * from another thread to a waiter through a shared array slot and a ConditionVariable.
 */
package app.device.probe

import android.app.Application
import android.os.ConditionVariable
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.alipay.apmobilesecuritysdk.face.APSecuritySdk
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProbeTasksTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun deviceIdIsReadOffTheMainThreadOnly() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2")
        val pool = Executors.newSingleThreadExecutor()
        try {
            assertEquals("a1b2", pool.submit(DeviceIdTask(app)).get())
        } finally {
            pool.shutdown()
        }
        try {
            // The test body runs on Robolectric's main thread, so a direct call must be refused.
            DeviceIdTask(app).call()
            throw AssertionError("main thread was not refused")
        } catch (expected: IllegalStateException) {
        }
    }

    @Test
    fun apdidTokenReachesTheWaiter() {
        val holder = arrayOfNulls<String>(1)
        val latch = ConditionVariable()
        val listener = ApdidInitListener(holder, latch)
        Thread { listener.onResult(APSecuritySdk.TokenResult().apply { apdidToken = "t9" }) }.start()
        // Waits at most 5 seconds; if the latch never opens, holder[0] stays null and the
        // assertion fails.
        latch.block(5000)
        assertEquals("t9", holder[0])
    }
}
