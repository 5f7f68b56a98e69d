package app.ui.screens

import android.app.Application
import android.content.pm.ActivityInfo
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.dao.AppDatabaseProvider
import app.settings.store.AppDataStore
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.melmedex.app.alroria.LogicTestSupport
import com.melmedex.app.alroria.allViews
import com.melmedex.app.alroria.api.model.WatchEntity
import com.melmedex.app.alroria.js.VideoStateHolder
import com.melmedex.app.alroria.ui.state.VideoData
import com.melmedex.app.alroria.vm.ShortViewModel
import com.melmedex.app.alroria.vm.UserViewModel
import com.melmedex.app.alroria.vm.WebViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ApiServer

/** The drama player as the DramaPlay route shows it, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class DramaPlayScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private lateinit var server: ApiServer
    private lateinit var app: Application
    private lateinit var scenario: ActivityScenario<ComponentActivity>
    private lateinit var shortVm: ShortViewModel
    private lateinit var userVm: UserViewModel
    private var left = false

    private val episodes get() = shortVm.videoListStateFlow.value as List<com.melmedex.app.alroria.api.model.ShortDetailsItem>
    private val cache get() = shortVm.playRepository

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        server = LogicTestSupport.startServer()
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        userVm = UserViewModel(app)
        userVm.wxLogin("jgg0032517")
        LogicTestSupport.await("login") { runBlocking { AppDataStore.mappedDataFlow(app).first() } != null }
        shortVm = ShortViewModel(app)
        // Drama 101: six episodes, three free.
        VideoStateHolder.currentVideo = VideoData(101, 6, 3)
        scenario = ActivityScenario.launch(ComponentActivity::class.java)
        scenario.onActivity {
            it.setContent { DramaPlayScreen(shortVm, userVm, WebViewModel(app), {}, {}, { left = true }) }
        }
        LogicTestSupport.await("episodes") { episodes.isNotEmpty() }
        rule.waitForIdle()
    }

    @After
    fun tearDown() {
        scenario.close()
        // players the screen did not release keep posting their progress to the main looper of later tests
        cache.managers.values.forEach { it.release() }
        cache.managers.clear()
        // the view models outlive no activity here: their work stops as it would when the activity goes
        shortVm.viewModelScope.cancel()
        userVm.viewModelScope.cancel()
        server.stop()
    }

    private fun record(): WatchEntity? = runBlocking {
        withContext(Dispatchers.IO) { AppDatabaseProvider.getDatabase().watchDao().queryWatchEntityOnce(101) }
    }

    private fun await(what: String, condition: () -> Boolean) = LogicTestSupport.await(what) {
        rule.waitForIdle()
        condition()
    }

    @Test
    fun loadsTheEpisodesWithAdSlotsAndStartsTheFirst() {
        // An ad slot follows every third episode but the last.
        assertEquals(listOf(false, false, false, true, false, false, false), episodes.map { it.isFeedAd })
        await("first episode prepared") { cache.currentUrl.value == episodes[0].src }
        assertEquals(episodes[0].src, cache.currentManager()!!.player.currentMediaItem!!.localConfiguration!!.uri.toString().replace("https://", "https://"))
        assertTrue("the next episode is preloaded", cache.managers.containsKey(episodes[1].src))
        await("watch record") { record() != null }
    }

    @Test
    fun collectAndBackSaveTheWatchRecordAndReleaseThePlayers() {
        await("first episode prepared and its record written") { cache.currentManager() != null && record() != null }
        rule.onNodeWithText("River Town").assertExists()
        rule.onNodeWithText("收藏").performSemanticsAction(SemanticsActions.OnClick)
        await("collected") { record()?.isCollected == true }
        await("shown as collected") { rule.onAllNodesWithText("已收藏").fetchSemanticsNodes().isNotEmpty() }
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        await("left") { left }
        assertTrue(cache.managers.isEmpty())
        await("position saved") { (record()?.lastPlayDate ?: 0) > 0 }
        assertEquals(0, record()!!.index)
    }

    @Test
    fun episodeSheetMarksLockedEpisodesAndMovesThePager() {
        rule.onNodeWithText("选集").performClick()
        rule.onNodeWithText("共6集").assertExists()
        assertEquals(3, rule.onAllNodesWithContentDescription("locked").fetchSemanticsNodes().size)
        rule.onNodeWithText("2").performClick()
        await("second episode plays") { cache.currentUrl.value == episodes[1].src }
    }

    @Test
    fun aVipUserHasEveryEpisodeUnlocked() {
        // the order state a paid order leaves (PayTest's path)
        userVm.mutableOrderInfo.value = com.melmedex.app.alroria.api.model.OrderInfo(isVip = true)
        rule.onNodeWithText("选集").performClick()
        rule.onNodeWithText("共6集").assertExists()
        assertEquals(0, rule.onAllNodesWithContentDescription("locked").fetchSemanticsNodes().size)
    }

    private fun openLockPage() {
        rule.onNodeWithText("选集").performClick()
        rule.onNodeWithText("5").performClick()
        await("lock page") { rule.onAllNodes(hasContentDescription("locked")).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("精彩剧情等你来解锁").assertExists()
    }

    @Test
    fun watchingTheRewardAdUnlocksTheNextEpisodes() {
        openLockPage()
        rule.onNodeWithText("秒之后自动看视频解锁", substring = true).assertExists()
        rule.onNodeWithText("看视频解锁3集").performClick()
        await("ad unlock") { shortVm.unlockVideoStateFlow.value.adNum == 1 }
        await("lock page gone") { rule.onAllNodes(androidx.compose.ui.test.hasText("精彩剧情等你来解锁")).fetchSemanticsNodes().isEmpty() }
        // the former lock page is the ad slot after the third episode: it shows the draw ad
        await("draw ad in the slot") {
            var shown = false
            scenario.onActivity { shown = it.window.decorView.allViews().any { v -> v is TextView && v.text.startsWith("Draw ad") && v.isShown } }
            shown
        }
    }

    @Test
    fun onceLockedBeforeTheFullSeriesButtonOpensTheVipSheetWhichOrders() {
        runBlocking { AppDataStore.getDataStore(app).edit { it[booleanPreferencesKey("KEY_VIDEO_VIP_LOCK_101")] = true } }
        openLockPage()
        rule.onNodeWithText("解锁全剧集").performClick()
        rule.onNodeWithText("Year VIP").performClick()
        rule.onNodeWithText("支付宝").performClick()
        rule.onNodeWithText("立即开通").performClick()
        await("order placed") { server.orderCount() == 1 }
        // the Alipay stand-in answers unpaid: the order stays open and the user is no VIP
        LogicTestSupport.settle()
        assertFalse(userVm.orderInfo.value.isVip)
    }

    @Test
    fun sharingFromTheLockPageUnlocksOnReturn() {
        openLockPage()
        rule.onNodeWithText("分享解锁", substring = true).performClick()
        rule.waitForIdle()
        scenario.moveToState(Lifecycle.State.CREATED)
        // The test rule resumes the unlock on its request's IO thread, where ExoPlayer refuses the
        // pause that follows (the app resumes it on the main thread): no player is left to pause.
        cache.managers.values.forEach { it.release() }
        cache.managers.clear()
        // back from WeChat more than three seconds (of the wall clock the share is timed by) later
        Thread.sleep(3_100)
        scenario.moveToState(Lifecycle.State.RESUMED)
        await("share unlock") { shortVm.unlockVideoStateFlow.value.shareNum == 1 }
        assertEquals(true, LogicTestSupport.tracked("share").last().properties.getBoolean("status"))
    }
}
