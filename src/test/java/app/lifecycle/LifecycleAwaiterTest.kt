/*
 * Checks that LifecycleAwaiter.awaitStarted stays suspended while an activity is only created, and
 * resumes once the activity reaches STARTED. The coroutine starts undispatched on
 * Dispatchers.Main, so it reaches the await at once. The main looper is idled after each step so
 * that any posted resumption runs before the flag is checked.
 */
package app.lifecycle

import androidx.activity.ComponentActivity
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LifecycleAwaiterTest {
    @Test
    fun resumesOnceTheLifecycleStarts() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        var started = false
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) {
            LifecycleAwaiter.awaitStarted(controller.get().lifecycle)
            started = true
        }
        ShadowLooper.idleMainLooper()
        // Being created is not enough, so the coroutine is still suspended at this point.
        assertFalse(started)
        controller.start()
        ShadowLooper.idleMainLooper()
        assertTrue(started)
    }
}
