package com.melmedex.app.alroria

import android.view.View
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import ads.ecpm.AdHelper
import app.settings.store.AppDataStore
import com.melmedex.app.alroria.ui.MainActivity
import com.melmedex.app.alroria.ui.screens.dp.DrawFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Consent and the home content as a user meets them: MainActivity with no compose test rule, time
 * passing on the main looper and the real clock together.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentAndHomeTest {
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun noAdStateFromAnEarlierStart() {
        AdHelper.ecpmFlow.value = false
        AdHelper.lastShowTime = 0
        AdHelper.splashManager.release()
        AdHelper.splashManager.loading = false
    }

    @Test
    fun agreeGoesOnToTheHomeContentAndOnlyThenStartsTheAds() {
        val server = LogicTestSupport.startServer()
        try {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                passTimeUntil("the consent dialog") { "个人信息保护指引" in shownTexts(scenario) }
                passTime(1_000)
                // no ad SDK before consent: no splash, and the content SDK it starts is off
                scenario.onActivity { assertFalse(splashShown(it)) }
                assertFalse(AdHelper.ecpmFlow.value)
                scenario.onActivity { tapShown(it, "同意") }
                passTimeUntil("the home content") { homeShown(scenario) }
                assertTrue(AdHelper.ecpmFlow.value)
                assertFalse("个人信息保护指引" in shownTexts(scenario))
            }
            // a second start goes past the dialog to the home content
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                passTimeUntil("the home content") {
                    assertFalse("个人信息保护指引" in shownTexts(scenario))
                    homeShown(scenario)
                }
            }
        } finally {
            server.stop()
        }
    }

    @Test
    fun homeContentIsOnScreenAndClosingTheWebAdLeavesIt() {
        val server = LogicTestSupport.startServer()
        try {
            runBlocking { AppDataStore.getDataStore2(context).edit { it[AppDataStore.agreeProtocols] = true } }
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                passTimeUntil("the home content") { homeShown(scenario) }
                // the web-ad area's close button shows once its countdown has run
                scenario.onActivity { assertFalse(it.findViewById<View>(R.id.ad_close_button).isShown) }
                passTimeUntil("the close button") { shownTexts(scenario).contains("关闭") }
                scenario.onActivity { tapShown(it, "关闭") }
                passTime(500)
                scenario.onActivity { activity ->
                    assertFalse(activity.findViewById<View>(R.id.ad_webview_container).isShown)
                    assertFalse(activity.findViewById<View>(R.id.ad_close_button).isShown)
                }
                assertTrue(homeShown(scenario))
            }
        } finally {
            server.stop()
        }
    }

    /** The content tab's view is in the window and shown. */
    private fun homeShown(scenario: ActivityScenario<MainActivity>): Boolean {
        var shown = false
        scenario.onActivity { activity ->
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
            shown = fragment is DrawFragment && fragment.view?.isAttachedToWindow == true && fragment.requireView().isShown
        }
        return shown
    }
}
