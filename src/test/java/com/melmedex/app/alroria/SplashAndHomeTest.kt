package com.melmedex.app.alroria

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.view.isVisible
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import ads.ecpm.AdHelper
import app.settings.store.AppDataStore
import cn.thinkingdata.analytics.TDAnalytics
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.melmedex.app.alroria.ui.MainActivity
import com.melmedex.app.alroria.ui.screens.dp.DrawFragment
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A start after consent: the loading screen, the splash ad once, then the home content. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SplashAndHomeTest {
    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun splashAdShowsOnceThenTheContentTab() {
        val server = LogicTestSupport.startServer()
        try {
            runBlocking { AppDataStore.getDataStore2(context).edit { it[AppDataStore.agreeProtocols] = true } }
            // a splash left from an earlier start in this process is gone
            AdHelper.lastShowTime = 0
            AdHelper.splashManager.release()
            AdHelper.splashManager.loading = false
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                compose.waitUntil(10_000) { screenTexts(compose).contains(context.getString(R.string.app_name)) }
                // the splash shows (its show is counted; the ad SDK's start runs the follow-up ad check,
                // app.ui2.TaskLambda kind 2, which may be the one to show it) and closes after its
                // countdown; the content tab follows under the web-ad overlay
                compose.waitUntil(10_000) { splashShown(scenario) || openAdShows() > 0 }
                ShadowLooper.idleMainLooper(CSJSplashAd.COUNTDOWN_MS, TimeUnit.MILLISECONDS)
                compose.waitUntil(10_000) { homeFragment(scenario) is DrawFragment && openAdShows() == 1 }
                scenario.onActivity { activity ->
                    assertFalse(splashShown(scenario))
                    assertTrue(activity.findViewById<View>(R.id.ad_container_root).isVisible)
                    // at most once per five minutes
                    assertFalse(AdHelper.maybeShowSplash(activity, FrameLayout(activity)))
                }
            }
        } finally {
            server.stop()
        }
    }

    private fun openAdShows() = TDAnalytics.getRecords().count { it.kind == "user_add" && it.properties.has("total_open_ad_num") }

    private fun splashShown(scenario: ActivityScenario<MainActivity>): Boolean {
        var shown = false
        scenario.onActivity { activity -> shown = splashShown(activity) }
        return shown
    }

    private fun homeFragment(scenario: ActivityScenario<MainActivity>): Any? {
        var fragment: Any? = null
        scenario.onActivity { fragment = it.supportFragmentManager.findFragmentById(R.id.fragmentContainer) }
        return fragment
    }
}

/** The ad SDK's splash placeholder is on screen. */
internal fun splashShown(activity: MainActivity) =
    activity.window.decorView.allViews().any { it is TextView && it.text == "Splash ad" && it.isShown }
