package app.ui.play

import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.melmedex.app.alroria.api.model.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LockPageTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun countdownAsksForTheAdAndButtonsSendTheirCodes() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        val codes = mutableListOf<Int>()
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent { PlayLockPage(AppConfig(), true, false, { code -> codes += code }, {}) }
        }
        rule.onNodeWithText("秒之后自动看视频解锁", substring = true).assertExists()
        rule.mainClock.advanceTimeBy(9_000)
        rule.waitForIdle()
        assertEquals(listOf(0), codes)
        rule.onNodeWithText("分享解锁", substring = true).performClick()
        assertEquals(listOf(0, 2), codes)
    }
}
