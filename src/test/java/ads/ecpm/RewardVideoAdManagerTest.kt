/*
 * Tests RewardVideoAdManager's show path inside runBlocking. Showing with no preloaded ad loads
 * one first. A preloaded ad is played once and destroyed, and the next load replaces it. A held ad
 * whose mediation manager was destroyed is swapped for a fresh one. Each show reports Show,
 * Arrived and Close in that order, and the first and third cases leave no ad held.
 */
package ads.ecpm

import androidx.activity.ComponentActivity
import com.bytedance.sdk.openadsdk.TTAdSdk
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RewardVideoAdManagerTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun showWithoutPreloadLoadsThenPlaysAndReportsTheReward() = runBlocking {
        TTAdSdk.getAdManager().ecpm = "35.5"
        val manager = RewardVideoAdManager()
        val ecpms = mutableListOf<String>()
        manager.ecpmCallback = { ecpms += it.ecpm }
        val events = mutableListOf<AdEvent>()
        // The events are checked right after showAd returns, so the whole show, arrive and close
        // sequence must have run by then.
        manager.showAd(activity) { events += it }
        assertEquals(listOf(AdEvent.Show, AdEvent.Arrived, AdEvent.Close), events)
        assertEquals(listOf("35.5"), ecpms)
        assertNull(manager.rewardVideoAd)
    }

    @Test
    fun preloadedAdIsShownOnceAndThenReloaded() = runBlocking {
        val manager = RewardVideoAdManager()
        manager.loadAd(activity)
        val first = manager.rewardVideoAd!!
        val events = mutableListOf<AdEvent>()
        manager.showAd(activity) { events += it }
        assertEquals(3, events.size)
        // The played ad's mediation manager must be destroyed after the show, and the next loadAd
        // must then produce a different instance.
        assert(first.mediationManager.isDestroyed)
        manager.loadAd(activity)
        assert(manager.rewardVideoAd !== first)
    }

    @Test
    fun heldAdThatNeverBecomesReadyIsReplacedAndTheNewOneShown() = runBlocking {
        val manager = RewardVideoAdManager()
        manager.loadAd(activity)
        val stale = manager.rewardVideoAd!!
        // Destroying the held ad's mediation manager means it can never become ready, which sends
        // showAd down the replace path.
        stale.mediationManager.destroy()
        val events = mutableListOf<AdEvent>()
        manager.showAd(activity) { events += it }
        assertEquals(listOf(AdEvent.Show, AdEvent.Arrived, AdEvent.Close), events)
        assertNull(manager.rewardVideoAd)
    }
}
