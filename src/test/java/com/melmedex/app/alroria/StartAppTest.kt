package com.melmedex.app.alroria

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import com.melmedex.app.alroria.ui.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import kotlinx.coroutines.test.StandardTestDispatcher

/**
 * The README's start command: launches MainActivity as a user starts the app, with the stub
 * server running, and writes what the first screen shows to target/first-screen.txt and .png.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {
    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    @Test
    fun start() {
        val server = LogicTestSupport.startServer()
        try {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                compose.waitUntil(10_000) { screenTexts(compose).isNotEmpty() }
                compose.waitForIdle()
                scenario.onActivity { activity -> writeFirstScreen(activity) }
            }
        } finally {
            server.stop()
        }
    }

    private fun writeFirstScreen(activity: MainActivity) {
        val out = File("target").apply { mkdirs() }
        val lines = screenTexts(compose).toMutableList()
        activity.window.decorView.allViews().filterIsInstance<WebView>().filter { it.isShown }
            .forEach { lines += "WebView: " + shadowOf(it).lastLoadedUrl }
        File(out, "first-screen.txt").writeText(lines.joinToString("\n") + "\n")
        val bitmap = screenshot(activity)
        File(out, "first-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The activity window, with a shown dialog's window drawn over it. */
    private fun screenshot(activity: MainActivity): Bitmap {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { dialog ->
            canvas.drawColor(Color.argb(0x52, 0, 0, 0))
            val at = IntArray(2).also { dialog.getLocationOnScreen(it) }
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            dialog.draw(canvas)
        }
        return bitmap
    }
}

internal fun View.allViews(): Sequence<View> = sequence {
    yield(this@allViews)
    if (this@allViews is android.view.ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).allViews())
}

/** Every text and content description in the compose trees on screen, dialogs included. */
fun screenTexts(compose: androidx.compose.ui.test.junit4.ComposeTestRule): List<String> {
    fun collect(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) +
            node.children.flatMap { collect(it) }
    return compose.onAllNodes(isRoot(), useUnmergedTree = true)
        .fetchSemanticsNodes(atLeastOneRootRequired = false).flatMap { collect(it) }
}
