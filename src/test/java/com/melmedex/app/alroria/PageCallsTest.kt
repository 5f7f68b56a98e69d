/*
 * Calls the JavaScript bridge classes directly against a fresh ApiServer and two view models.
 * VideoInterface, EventInterface and UserInterface take the same arguments the page would pass.
 * The resulting database rows, preference values, evaluated JavaScript, server records and player
 * state are then polled for, because each call finishes asynchronously. Several tests log in first
 * through UserViewModel.wxLogin, so their later calls act for a user the server knows.
 */
package com.melmedex.app.alroria

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.alroria.coroutine.ShareParamsBuilder
import app.alroria.coroutine.webViewPreferencesCoroutine
import app.data.dao.AppDatabaseProvider
import app.alroria.coroutine.WatchRecordUpsert
import app.settings.store.AppDataStore
import com.melmedex.app.alroria.LogicTestSupport.await
import com.melmedex.app.alroria.LogicTestSupport.tracked
import com.melmedex.app.alroria.api.model.WatchEntity
import com.melmedex.app.alroria.js.EventInterface
import com.melmedex.app.alroria.js.IntStateHolder
import com.melmedex.app.alroria.js.UserInterface
import com.melmedex.app.alroria.js.VideoInterface
import com.melmedex.app.alroria.js.VideoStateHolder
import com.melmedex.app.alroria.vm.UserViewModel
import com.melmedex.app.alroria.vm.WebViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ApiServer

@RunWith(RobolectricTestRunner::class)
class PageCallsTest {
    private lateinit var server: ApiServer
    private lateinit var app: Application
    private lateinit var userVm: UserViewModel
    private lateinit var webVm: WebViewModel

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        server = LogicTestSupport.startServer()
        userVm = UserViewModel(app)
        webVm = WebViewModel(app)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Returns a snapshot of the preferences, so each check reads the values current at that
     * moment.
     */
    private fun prefs() = runBlocking { AppDataStore.getDataStore2(app).data.first() }

    private fun storedUser() = runBlocking { AppDataStore.mappedDataFlow(app).first() }

    @Suppress("UNCHECKED_CAST")
    private fun history() = runBlocking { webVm.watchHistoryFlow.first() as List<WatchEntity> }

    private fun login(): String {
        // With no code and no clipboard text this still logs in, and the token returned is the one
        // stored.
        userVm.wxLogin()
        await("login") { storedUser() != null }
        return storedUser()!!.token
    }

    @Test
    fun videoInterfaceEditsWatchHistoryAndOpensThePlayer() {
        val dao = AppDatabaseProvider.getDatabase().watchDao()
        // Each row starts collected, with a last-play value of 100 times its id, as the checks
        // below show.
        runBlocking { (1..3).forEach { dao.insert(WatchEntity(it, 1, 10, true, 100L * it)) } }
        val page = VideoInterface(webVm.viewModelScope, userVm)
        // Both calls take a JSON array of ids. delFav clears the collected flag, and delHistory
        // zeroes the last-play value while keeping the row.
        page.delFav("[1,2]")
        page.delHistory("[3]")
        await("rows changed") { history().count { it.isCollected } == 1 && history().any { it.lastPlayDate == 0L } }
        // History is ordered by last-play value, newest first: 2 (200), 1 (100), then 3 (0).
        assertEquals(listOf(2, 1, 3), history().map { it.videoId })
        assertEquals(3, history().single { it.isCollected }.videoId)
        // Leaving a drama that has no record yet stores where it was left.
        runBlocking { WatchRecordUpsert(9, 2, 1500L).upsert() }
        assertEquals(2 to 1500L, history().single { it.videoId == 9 }.let { it.index to it.progress })

        page.navigatePlay("""{"videoId":101,"maxChapter":6,"unlock":3}""")
        await("player opened") { VideoStateHolder.visibleState.value }
        assertEquals(101, VideoStateHolder.currentVideo!!.videoId)
        await("tracked") { tracked("home_click_play_drama").isNotEmpty() }
    }

    @Test
    fun eventInterfaceStoresMoneyCountsAndWithdraws() {
        val token = login()
        val page = EventInterface(webVm)
        page.notifyTotalMoney("12.5")
        // A value that is not a number is ignored, so 12.5 stays.
        page.notifyTotalMoney("abc")
        page.startVideoCount80()
        await("stored") { prefs()[AppDataStore.totalMoney] == 12.5 && prefs()[AppDataStore.videoCount80] == 0 }

        // One run counts one watched video. It raises the total and the 80 counter to 1, and calls
        // the page's callback with the total and daily counts.
        runBlocking { webViewPreferencesCoroutine(webVm) }
        await("counted") { prefs()[AppDataStore.totalVideoCount] == 1 }
        assertEquals(1, prefs()[AppDataStore.videoCount80])
        assertEquals("if(typeof watchVideoCountCallback !== 'undefined'){ watchVideoCountCallback({\"totalCount\":1,\"dayCount\":1}) }",
            shadowOf(webVm.webView).lastEvaluatedJavascript)

        // Starting at 79, the next run reaches 80.
        runBlocking { AppDataStore.getDataStore2(app).edit { it[AppDataStore.videoCount80] = 79 } }
        runBlocking { webViewPreferencesCoroutine(webVm) }
        await("80 reached") { prefs()[AppDataStore.totalVideoCount] == 2 }
        assert(shadowOf(webVm.webView).lastEvaluatedJavascript.contains("watchVideoCountCallback"))
        // The assertion message explains why 80 is stored instead of being reset.
        assertEquals("the 80th video is saved, so the next does not end the countdown again", 80, prefs()[AppDataStore.videoCount80])

        page.fetchCash("""{"amount":1.5,"type":1}""")
        await("withdrawal") { server.withdrawals.isNotEmpty() }
        // The withdrawal is filed under the user_id the server holds for the logged-in token.
        assertEquals(server.userOfToken(token)!!.get("user_id"), server.withdrawals.single().get("user_id"))
        assertEquals(1.5, server.withdrawals.single().get("amount").asDouble, 0.0)
    }

    @Test
    fun userInterfaceBackTrackLogoutAndDeregister() {
        val token = login()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val page = UserInterface(activity, userVm, webVm.viewModelScope)
        page.backHandler("2")
        // A non-numeric value is ignored, so the counter stays at 2.
        page.backHandler("x")
        await("back state") { IntStateHolder.counter.value == 2 }
        page.trackEvent("page_open")
        await("tracked") { tracked("page_open").isNotEmpty() }

        runBlocking { AppDataStore.getDataStore2(app).edit { it[AppDataStore.loginWx] = true } }
        page.logout()
        // Logout only clears the WeChat flag; deregister below also removes the stored user and
        // the server's account.
        await("logged out of WeChat") { prefs()[AppDataStore.loginWx] == false }

        page.deregister()
        await("deregistered") { storedUser() == null }
        assertNull(server.userOfToken(token))
    }

    @Test
    fun shareTakesTheAppIdAndLinkFromTheLoginsShareConfig() {
        login()
        await("share config") { userVm.review.value != null }
        val config = userVm.review.value!!
        // An empty scene takes the session config. Video id 7 becomes a videoId query parameter,
        // while 0 leaves the link without one.
        val session = ShareParamsBuilder("", userVm, 7).build(config)
        assertEquals("wx_session_app", session.appId)
        assertEquals("com.tencent.mobileqq", session.packageName)
        assertEquals("https://share.example.invalid/invite?videoId=7", session.link)
        assertEquals("session", session.scene)
        val timeline = ShareParamsBuilder("timeline", userVm, 0).build(config)
        assertEquals("wx_timeline_app", timeline.appId)
        assertEquals("https://share.example.invalid/invite", timeline.link)
    }
}
