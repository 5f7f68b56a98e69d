/*
 * Drives the short-video view model's play repository through five episode URLs. It checks that
 * each URL gets one player manager, that the next episode is preloaded, that managers far from the
 * current one are released, and that a URL outside the list leaves playback where it was.
 */
package app.player

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.melmedex.app.alroria.vm.ShortViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The play screen's players, as the short-video view model holds them. */
@RunWith(RobolectricTestRunner::class)
class PlayerCacheTest {
    @Test
    fun onePlayerPerUrlNeighboursPreloadedAndTheRestReleased() {
        val cache = ShortViewModel(ApplicationProvider.getApplicationContext<Application>()).playRepository
        val urls = (1..5).map { "http://127.0.0.1:9/drama/$it.m3u8" }
        cache.urls = urls
        cache.startPlayback(3_000, urls[0], true)
        assertEquals(urls[0], cache.currentUrl.value)
        // Starting episode 1 also creates a manager for episode 2, and the switch to episode 2
        // below reuses that same object.
        assertEquals(setOf(urls[0], urls[1]), cache.managers.keys)
        val first = cache.currentManager()!!.player
        // The player is given the https form of the http URL that was passed in.
        assertEquals("https://127.0.0.1:9/drama/1.m3u8", first.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(3_000, first.currentPosition)
        assertTrue(first.playWhenReady)
        cache.currentManager()!!.pausePlayback()
        assertFalse("a player still buffering is paused too", first.playWhenReady)

        val preloaded = cache.managers[urls[1]]
        cache.playFromStart(urls[1], true)
        assertTrue("the preloaded player is reused", cache.currentManager() === preloaded)

        cache.playFromStart(urls[3], true)
        // Past three players only the current one and its neighbours stay.
        assertEquals(setOf(urls[2], urls[3], urls[4]), cache.managers.keys)

        cache.playFromStart("http://127.0.0.1:9/other.m3u8", true)
        assertEquals("a URL outside the list is ignored", urls[3], cache.currentUrl.value)
        // An empty current URL matches no manager.
        cache.currentUrl.value = ""
        assertNull(cache.currentManager())
    }
}
