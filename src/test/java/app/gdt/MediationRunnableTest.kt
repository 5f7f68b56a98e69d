/*
 * Drives MediationRunnable through several constructor shapes, mostly an opcode or owner followed
 * by a target and a payload. The runs store and clear a value in ValueStore, load an ad through a
 * GdtExpressLoader, start an intent from a SchemeTask's activity, show a warning dialog that
 * ignores Back, and report a bind id through a helper's handler. Several checks read global state
 * (ValueStore.current, GdtThreadUtils.finished, the main looper), so the main looper is idled
 * before anything posted to it is checked.
 */
package app.gdt

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import app.report.ReportSender
import biz.BizContext
import com.bytedance.msdk.adapter.gdt.GdtNativeLoader
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet
import com.github.gzuliyujiang.oaid.OAIDException
import crashreport.CrashBusHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import pay.SchemeTask
import state.ValueStore
import store.StaticValueSetter

@RunWith(RobolectricTestRunner::class)
class MediationRunnableTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun oaidResultIsKeptAndAFailureClearsIt() {
        // Opcode 13 with a string stores that string as the current value. Opcode 14 with an
        // OAIDException then replaces it with an empty string.
        MediationRunnable(13, null, StaticValueSetter(), "oaid-1").run()
        assertEquals("oaid-1", ValueStore.current)
        MediationRunnable(14, null, StaticValueSetter(), OAIDException("limited")).run()
        assertEquals("", ValueStore.current)
    }

    @Test
    fun loadOpcodeLoadsThroughTheLoaderAndFinishesItsTask() {
        val mediation = GdtNativeLoader("pos", null, false)
        val slot = object : MediationAdSlotValueSet {
            override fun isExpress() = false
            override fun getADNId() = "pos"
            override fun getGdtMaxVideoDuration() = 0
            override fun getGdtMinVideoDuration() = 0
            override fun getGdtVideoOption(): Any? = null
            override fun getAdCount() = 1
            override fun getExpressWidth() = 0f
        }
        MediationRunnable(GdtExpressLoader(mediation).owner, activity, slot, 0).run()
        assertTrue(mediation.loadedAd is GdtUnifiedAd)
        // The run is expected to mark its task as finished under MediationRunnable's class name.
        assertTrue(GdtThreadUtils.finished.containsKey(MediationRunnable::class.java.name))
    }

    @Test
    fun schemeStartsInTheTasksActivityAndTheWarningDialogClosesOnlyByItsButton() {
        val intent = Intent(Intent.ACTION_VIEW)
        // The intent must be started from the SchemeTask's activity.
        MediationRunnable(3, SchemeTask(activity, BizContext()), intent, Any()).run()
        assertEquals(intent, shadowOf(activity).nextStartedActivity)
        MediationRunnable(4, null, activity, null).run()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("安全警告", shadowOf(dialog).title)
        // A full Back press (down then up) leaves the dialog showing, so Back cannot dismiss it.
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The looper is idled so that any posted dismissal runs before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun bindIdTellsTheCallbackOnTheHelpersHandlerAndATaskFailureIsOnlyLogged() {
        val helper = CrashBusHelper(0)
        helper.host = ReportSender(null).apply { uriConfig = Any() }
        helper.delegate = logging.LogManager.getInstance()
        // The callback is expected to arrive through this main-looper handler, so the looper is
        // idled before the calls are counted.
        helper.target = Handler(Looper.getMainLooper())
        var failed = 0
        MediationRunnable(helper, mapOf("uid" to "7"), { failed++ }).run()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, failed)
        // A throwing task under opcode 12 must not propagate; the test passes as long as run()
        // returns.
        MediationRunnable(12, "origin", Runnable { throw IllegalStateException("boom") }, "worker").run()
    }
}
