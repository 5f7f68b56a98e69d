package com.melmedex.app.alroria

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.geometry.center
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.test.core.app.ActivityScenario
import com.melmedex.app.alroria.ui.MainActivity
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The README's start command: launches MainActivity as a user starts the app, with the stub
 * server running, and writes what the first screen shows to target/first-screen.txt and .png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {
    @Test
    fun start() {
        val server = LogicTestSupport.startServer()
        try {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                // MainScreen's first content: on a first start the consent dialog
                passTimeUntil("the first screen") { shownTexts(scenario).isNotEmpty() }
                passTime(500)
                scenario.onActivity { activity -> writeFirstScreen(activity) }
            }
        } finally {
            server.stop()
        }
    }

    private fun writeFirstScreen(activity: MainActivity) {
        val out = File("target").apply { mkdirs() }
        val lines = shownTexts(activity).toMutableList()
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

/** The texts and content descriptions of a compose tree. */
internal fun SemanticsNode.texts(): List<String> =
    (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
        (config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) +
        children.flatMap { it.texts() }

/** A compose node and every node below it. */
internal fun SemanticsNode.withDescendants(): List<SemanticsNode> = listOf(this) + children.flatMap { it.withDescendants() }

/** Every text and content description in the compose trees on screen, dialogs included. */
fun screenTexts(compose: androidx.compose.ui.test.junit4.ComposeTestRule): List<String> =
    compose.onAllNodes(isRoot(), useUnmergedTree = true)
        .fetchSemanticsNodes(atLeastOneRootRequired = false).flatMap { it.texts() }

/** The compose views shown in the activity's window and in shown dialogs. */
internal fun shownComposeViews(activity: Activity): List<ViewRootForTest> =
    (listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView })
        .flatMap { it.allViews() }.filter { it is ViewRootForTest && it.isShown }.map { it as ViewRootForTest }

/** What the user sees written: the texts of the compose trees in shown views and dialogs. */
internal fun shownTexts(scenario: ActivityScenario<MainActivity>): List<String> {
    var texts = emptyList<String>()
    scenario.onActivity { texts = shownTexts(it) }
    return texts
}

internal fun shownTexts(activity: Activity) =
    shownComposeViews(activity).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.texts() }

/** A user's tap on the middle of the shown clickable element that holds [label], sent to its window. */
internal fun tapShown(activity: Activity, label: String) {
    val (view, node) = shownComposeViews(activity)
        .flatMap { view -> view.semanticsOwner.unmergedRootSemanticsNode.withDescendants().map { view to it } }
        .last { (_, node) -> SemanticsActions.OnClick in node.config && label in node.texts() }
    val at = node.boundsInWindow.center
    val window = view.view.rootView
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at.x, at.y, 0))
}

/** Lets [ms] pass as on a phone, in 50 ms steps: the main looper and the real clock together. */
internal fun passTime(ms: Long) = repeat((ms / 50).toInt()) {
    ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
    Thread.sleep(50)
}

/** Lets time pass as [passTime] does until [condition] holds, failing after [timeoutMs]. */
internal fun passTimeUntil(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        passTime(50)
    }
}
