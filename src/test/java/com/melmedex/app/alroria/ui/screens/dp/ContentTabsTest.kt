/*
 * Checks that DrawFragment and GridVideoFragment embed a DPWidgetFragment under R.id.fragment once
 * DPSdk has started from its settings file. The start callback gives an ok flag and a message, and
 * both tests assert on it straight after start, so it runs synchronously here. When the settings
 * file is missing, start fails with a message naming it and DrawFragment creates no widget.
 */
package com.melmedex.app.alroria.ui.screens.dp

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.bytedance.sdk.dp.DPWidgetFragment
import com.melmedex.app.alroria.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentTabsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun host(fragment: Fragment) {
        // commitNow runs the transaction at once, so the fragment's views and children exist when
        // the assertions run.
        activity.supportFragmentManager.commitNow { replace(android.R.id.content, fragment) }
    }

    @Test
    fun tabsEmbedTheContentWidgetsOnceTheSdkHasStarted() {
        var started: Boolean? = null
        DPSdk.init(activity, "SDK_Setting_5466006.json", DPSdkConfig.Builder().debug(false).build())
        DPSdk.start { ok, _ -> started = ok }
        // Stays null if the callback did not run before start returned.
        assertEquals(true, started)

        val draw = DrawFragment()
        host(draw)
        val widget = draw.childFragmentManager.findFragmentById(R.id.fragment) as DPWidgetFragment
        assertEquals("draw", widget.kind)
        assertTrue(draw.widgetCreated)

        val grid = GridVideoFragment()
        host(grid)
        assertTrue(grid.childFragmentManager.findFragmentById(R.id.fragment) is DPWidgetFragment)
        // With a started SDK, the grid hides its progress bar once the widget is embedded.
        assertEquals(View.GONE, grid.progressBar.visibility)
    }

    @Test
    fun aMissingSettingsFileFailsTheStartAndTheTabStaysEmpty() {
        var msg: String? = null
        DPSdk.init(activity, "missing.json", DPSdkConfig.Builder().build())
        DPSdk.start { ok, m -> if (!ok) msg = m }
        assertTrue(msg!!.contains("missing.json"))
        val draw = DrawFragment()
        host(draw)
        // No child fragment and a false widgetCreated mean the tab stays empty after the failed
        // start.
        assertEquals(null, draw.childFragmentManager.findFragmentById(R.id.fragment))
        assertEquals(false, draw.widgetCreated)
    }
}
