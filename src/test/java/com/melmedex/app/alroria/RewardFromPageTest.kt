/*
 * Launches MainActivity with consent stored, logs in, then loads and shows a reward ad through the
 * page's nativeAdInterface bridge. It then waits for three separate effects: the reward callback
 * evaluated in the WebView, a watch_reward report on the stub server and an analytics user_add
 * record with total_rewarded_ad_num. The server is stopped in finally, even when a wait times out.
 */
package com.melmedex.app.alroria

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.datastore.preferences.core.edit
import app.settings.store.AppDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import cn.thinkingdata.analytics.TDAnalytics
import com.melmedex.app.alroria.js.SJAdInterface
import com.melmedex.app.alroria.ui.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.test.StandardTestDispatcher

/** The page's reward ad: loaded and shown through nativeAdInterface, its reward reaches the page and the show is counted. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class RewardFromPageTest {
    /**
     * An empty compose rule provides waiting and synchronization for compose content inside the
     * activity the scenario launches.
     */
    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun rewardArrivesInThePageAndTheShowIsCounted() {
        val server = LogicTestSupport.startServer()
        try {
            // the page is there once consent is given; the ad SDK starts with it
            runBlocking { AppDataStore.getDataStore2(context).edit { it[AppDataStore.agreeProtocols] = true } }
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                lateinit var page: org.robolectric.shadows.ShadowWebView
                // the show is reported for the logged-in user
                scenario.onActivity { it.userViewModel.wxLogin() }
                LogicTestSupport.await("login") { runBlocking { AppDataStore.mappedDataFlow(context).first() } != null }
                // The WebView shadow is captured on the main thread and read later by the waits,
                // which is why page is lateinit outside the lambda.
                scenario.onActivity { activity ->
                    page = shadowOf(activity.webViewModel.webView)
                    val ads = page.getJavascriptInterface("nativeAdInterface") as SJAdInterface
                    // Load comes before show, within one main-thread block.
                    ads.loadRewardAd()
                    ads.showRewardAd()
                }
                // Only the most recently evaluated script is checked, so a later script would hide
                // the callback.
                LogicTestSupport.await("reward callback") { page.lastEvaluatedJavascript?.contains("watchRewardArrivedCallback()") == true }
                LogicTestSupport.await("show counted") { server.reports.any { it["report_type"]?.asString == "watch_reward" } }
                LogicTestSupport.await("user counter") { TDAnalytics.getRecords().any { it.kind == "user_add" && it.properties.has("total_rewarded_ad_num") } }
            }
        } finally {
            server.stop()
        }
    }
}
