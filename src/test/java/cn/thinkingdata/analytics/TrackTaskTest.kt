/*
 * Runs TrackTask synchronously through run() and inspects what lands in the requests list of a
 * ThinkingAnalyticsSDK. JUnit makes a fresh class instance per test, so each test starts with an
 * empty list. The tests cover a plain event, a user operation formatted with the configured time
 * zone, property validation in lax and strict configs, and exception reports.
 */
package cn.thinkingdata.analytics

import cn.thinkingdata.analytics.utils.InvalidPropertiesException
import engine.SdkInstance
import identity.DistinctIdHolder
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tracking.TrackEvent
import tracking.TrackOptions
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class TrackTaskTest {
    private val sdk = ThinkingAnalyticsSDK("token")

    @Test
    fun trackHandsTheEventToTheSdk() {
        val props = JSONObject().put("a", 1)
        // This constructor takes the SDK directly, and the same JSONObject is expected to arrive
        // unchanged.
        TrackTask(sdk, TrackEvent.TRACK, props, DistinctIdHolder(), "play", "d1", true).run()
        val request = sdk.requests.single()
        assertEquals("play", request.eventName)
        assertEquals("d1", request.distinctId)
        assertEquals(props, request.properties)
    }

    @Test
    fun userOperationCopiesWithTheConfiguredZone() {
        val config = TDConfig().apply { defaultTimeZone = TimeZone.getTimeZone("UTC") }
        val props = JSONObject().put("when", Date(0L)).put("n", 2)
        // This constructor takes an SdkInstance, so the TDConfig's defaultTimeZone controls how
        // Date values are written.
        TrackTask(SdkInstance(config, sdk), props, TrackEvent.USER_ADD, TrackOptions(), "user_add", "d1", true).run()
        val sent = sdk.requests.single()
        assertEquals(TrackEvent.USER_ADD, sent.event)
        // Date(0L) is the epoch, which in UTC formats as 1970-01-01 00:00:00.000. Any other
        // default zone would shift the hours.
        assertEquals("1970-01-01 00:00:00.000", sent.properties.getString("when"))
        assertEquals(2, sent.properties.getInt("n"))
    }

    @Test
    fun invalidPropertiesThrowOnlyInStrictMode() {
        // A key starting with a digit counts as an invalid property name.
        val bad = JSONObject().put("9bad", 1)
        val lax = TDConfig()
        TrackTask(SdkInstance(lax, sdk), bad, TrackEvent.USER_SET, null, "user_set", "d", true).run()
        // Without throwException the bad key is still sent, making exactly one request.
        assertEquals(1, sdk.requests.size)
        val strict = TDConfig().apply { throwException = true }
        try {
            TrackTask(SdkInstance(strict, sdk), bad, TrackEvent.USER_SET, null, "user_set", "d", true).run()
            throw AssertionError("no exception")
        } catch (expected: InvalidPropertiesException) {
        }
        // In strict mode the exception is thrown before anything is sent, so the count stays at 1.
        assertEquals(1, sdk.requests.size)
    }

    @Test
    fun exceptionReportCarriesTheSource() {
        // The map's entries are merged into the report's properties alongside the stack text.
        TrackTask(sdk, IllegalStateException("boom"), "ta_app_crash", mapOf("k" to "v"), "d").run()
        val sent = sdk.requests.single()
        assertEquals("core_exception_monitor", sent.properties.getString("#exception_source"))
        assertTrue(sent.properties.getString("#exception_stack").contains("boom"))
        assertEquals("v", sent.properties.getString("k"))
    }
}
