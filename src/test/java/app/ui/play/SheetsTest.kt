package app.ui.play

import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.episodes.sheet.EpisodePicker
import app.episodes.sheet.VipSheet
import app.ui.widgets.ExpandingText
import com.melmedex.app.alroria.api.model.AppConfig
import com.melmedex.app.alroria.api.model.OrderInfo
import com.melmedex.app.alroria.api.model.Payment
import com.melmedex.app.alroria.api.model.ShortDetailsItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The episode and VIP sheets as the play screen opens them. */
@RunWith(RobolectricTestRunner::class)
class SheetsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private fun show(content: @Composable () -> Unit) {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        ActivityScenario.launch(ComponentActivity::class.java).onActivity { it.setContent(content = content) }
    }

    @Test
    fun episodeSheetMarksLockedEpisodesAndPicksOne() {
        val episodes = (1..6).map { ShortDetailsItem(id = it, name = "River Town", src = "s$it") }
        val picked = mutableListOf<Int>()
        show { EpisodePicker(episodes[0], episodes, null, 6, 0, {}, { picked += it }, unlocked = 3) }
        rule.onNodeWithText("共6集").assertExists()
        assertEquals(3, rule.onAllNodesWithContentDescription("locked").fetchSemanticsNodes().size)
        rule.onNodeWithText("2").performClick()
        assertEquals(listOf(1), picked)
    }

    @Test
    fun episodeSheetOpenedOnAnAdSlotOpensAtTheTop() {
        val episodes = (1..3).map { ShortDetailsItem(id = it, name = "River Town", src = "s$it") } + ShortDetailsItem(src = "ad").apply { isFeedAd = true }
        show { EpisodePicker(episodes[3], episodes, null, 3, 0, {}, {}, unlocked = 3) }
        rule.onNodeWithText("共3集").assertExists()
    }

    @Test
    fun expandingTextShowsNewTextWhenItChanges() {
        val text = mutableStateOf("第一集的简介")
        show { ExpandingText(text = text.value) }
        rule.onNodeWithText("第一集的简介").assertExists()
        text.value = "第二集的简介"
        rule.onNodeWithText("第二集的简介").assertExists()
    }

    @Test
    fun vipSheetBuysTheSelectedProductWithThePayWay() {
        val config = AppConfig(payment = listOf(Payment(name = "月卡", productId = 7, price = 9.9), Payment(name = "年卡", productId = 8, price = 99.0)))
        val orders = mutableListOf<Pair<Int, Int>>()
        show { VipSheet(config, OrderInfo(), {}, { way, product -> orders += way to product }, {}) }
        rule.onNodeWithText("年卡").performClick()
        rule.onNodeWithText("支付宝").performClick()
        rule.onNodeWithText("立即开通").performClick()
        assertEquals(listOf(2 to 8), orders)
    }
}
