/*
 * Launches MainActivity through ActivityScenario and checks its start-up work as a user would see
 * it. That work covers the JavaScript interfaces and receivers, the consent dialog's links and
 * buttons, and the clipboard invite leading to the web home page. Settings are cleared before each
 * test, so every launch starts without consent unless a test stores it. Compose checks go through
 * an empty rule, and WebView state through Robolectric shadows.
 */
package com.melmedex.app.alroria

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.geometry.center
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.settings.store.AppDataStore
import app.settings.store.USER_FROM_KEY
import com.melmedex.app.alroria.ui.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import kotlinx.coroutines.test.StandardTestDispatcher

/** The start-up jobs, each through MainActivity as a user starts the app. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class MainActivityJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val store get() = AppDataStore.getDataStore2(context)

    @Before
    fun clearSettings() = runBlocking { store.edit { it.clear() }; Unit }

    /**
     * null means the user never answered, whereas false would be a stored refusal.
     */
    private fun agreed() = runBlocking { store.data.first()[AppDataStore.agreeProtocols] }

    private fun launch() = ActivityScenario.launch(MainActivity::class.java)

    /**
     * Walks every view under the decor view and keeps the WebViews that are actually shown.
     */
    private fun shownWebViews(activity: MainActivity) =
        activity.window.decorView.allViews().filterIsInstance<WebView>().filter { it.isShown }.toList()

    @Test
    fun startAddsTheJavaScriptInterfacesAndReceivers() {
        launch().use { scenario ->
            scenario.onActivity { activity ->
                val web = shadowOf(activity.webViewModel.webView)
                // Each name is passed as the assertion message, so a failure says which interface
                // is missing.
                for (name in listOf("nativeUserInterface", "nativeVideoInterface", "nativeEventInterface", "nativeAdInterface"))
                    assertNotNull(name, web.getJavascriptInterface(name))
                // Only the first action of each registered filter is compared.
                val actions = shadowOf(activity.application).registeredReceivers.map { it.intentFilter.getAction(0) }
                assertTrue(actions.containsAll(listOf("COMMAND_SEND_AUTH", "COMMAND_PAY")))
                assertNotNull(app.share.WeChatShare.api)
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text has real glyph widths, so a tap finds its link
    fun agreementLinkOpensItsPageAndBackReturnsToTheDialog() {
        launch().use { scenario ->
            compose.waitUntil(10_000) { hasNode("个人信息保护指引") }
            val text = compose.onNode(hasText("《用户协议》", substring = true))
            val layouts = mutableListOf<TextLayoutResult>()
            // GetTextLayoutResult fills the list with the laid-out text, which is needed to turn a
            // character index into screen coordinates.
            text.performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
            // One past the opening bracket lands inside the privacy-policy link, on its first
            // title character.
            val offset = layouts[0].layoutInput.text.indexOf("《隐私政策》") + 1
            // Taps the middle of that character's glyph box; this only hits the link with NATIVE
            // graphics.
            text.performTouchInput { click(layouts[0].getBoundingBox(offset).center) }
            // The dialog text going away means the page now covers it.
            compose.waitUntil(10_000) { !hasNode("个人信息保护指引") }
            scenario.onActivity { activity ->
                assertEquals("http://legal.example/privacy.html", shadowOf(shownWebViews(activity).single()).lastLoadedUrl)
                // Back closes the page. The dialog must return, and consent must remain unstored.
                activity.onBackPressedDispatcher.onBackPressed()
            }
            compose.waitUntil(10_000) { hasNode("个人信息保护指引") }
            assertEquals(null, agreed())
        }
    }

    @Test
    fun clipboardInviteLabelsTheUserAndTheHomeIsTheWebApp() {
        val server = LogicTestSupport.startServer()
        try {
            runBlocking { store.edit { it[AppDataStore.agreeProtocols] = true } }
            // The clipboard text is the invite code the app reads at start.
            context.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", "jgg0032517"))
            launch().use { scenario ->
                var page: String? = null
                compose.waitUntil(10_000) {
                    // The page is read inside onActivity on each poll, because the WebView only
                    // appears after start-up work finishes.
                    scenario.onActivity { page = shownWebViews(it).firstOrNull()?.let { web -> shadowOf(web).lastLoadedUrl } }
                    page != null
                }
                // The home page is index.html under the test server's base URL, which startServer
                // publishes to ApiClient.
                assertEquals(server.baseUrl() + "index.html", page)
                // The invite is recorded as the user's source under USER_FROM_KEY.
                assertEquals("share_clipboard", runBlocking { store.data.first()[USER_FROM_KEY] })
            }
        } finally {
            server.stop()
        }
    }

    @Test
    fun disagreeClosesTheApp() {
        launch().use { scenario ->
            compose.waitUntil(10_000) { hasNode("个人信息保护指引") }
            // Cancel first opens a confirmation, and its exit button finishes the activity.
            compose.onNodeWithText("取消").performClick()
            compose.onNodeWithText("退出App").performClick()
            compose.waitForIdle()
            scenario.onActivity { assertTrue(it.isFinishing) }
            assertEquals(null, agreed())
        }
    }

    /**
     * Requires an exact match, so the dialog title does not match longer texts that contain it.
     */
    private fun hasNode(text: String) = screenTexts(compose).any { it == text }
}
