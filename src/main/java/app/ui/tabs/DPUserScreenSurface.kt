/*
 * Renders a full-screen settings surface that switches between a main page and a system-settings
 * subpage, with an optional web page drawn over either one. Two remembered states drive
 * everything: a boolean that picks which page column is composed, and a URL string whose non-empty
 * value opens WebScreen. Buttons only write to these states, while the back arrow, system back and
 * WebScreen's onBack reset them. Each page installs a lifecycle effect built from the stored
 * callback, the main page only while a URL is set and the subpage whenever it is shown.
 */
package app.ui.tabs

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleStartEffect
import app.R
import app.theme.AppColors
import app.ui.screens.WebScreen

/**
 * Holds the callback handed to startStopEffect, so the screen content itself stays free of
 * activity references.
 */
class DPUserScreenSurface(
    private val finishActivity: Function1<Any, Unit>
) {

    @Composable
    operator fun invoke() {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            // An empty string means no web page is open. Any non-empty value shows WebScreen until
            // its onBack clears it. Plain remember keeps the value across recompositions but not
            // across configuration changes.
            val webUrl = remember { mutableStateOf("") }
            // True composes the main page and false the subpage, so the surface starts on the main
            // page.
            val settingsPageState = remember { mutableStateOf(true) }

            if (settingsPageState.value) {
                // 主设置页面
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top
                ) {
                    // 标题
                    Text(
                        text = "欢迎来到剧果果小视频",
                        color = AppColors.TextPrimary,
                        style = MaterialTheme.typography.headlineSmall,
                        modifier = Modifier.padding(start = 14.dp, top = 20.dp)
                    )
                    Text(
                        text = "精彩小视频，免费观看",
                        color = AppColors.TextPrimary.copy(alpha = 0.6f),
                        style = MaterialTheme.typography.labelMedium,
                        modifier = Modifier.padding(start = 14.dp, top = 2.dp, bottom = 20.dp)
                    )

                    // Setting a URL leaves settingsPageState untouched, so closing the web page
                    // returns to the page it was opened from.
                    TabButton(
                        title = "用户协议",
                        iconRes = R.drawable.ico_shezhi_yonghuxieyi_9268,
                        onClick = { webUrl.value = "https://app.example/agreement.html" }
                    )

                    TabButton(
                        title = "隐私权限",
                        iconRes = R.drawable.ico_setting_item,
                        onClick = { webUrl.value = "https://app.example/privacy.html" }
                    )

                    // This button only switches pages and does not touch webUrl.
                    TabButton(
                        title = "系统设置",
                        iconRes = R.drawable.ico_tab3,
                        onClick = { settingsPageState.value = false }
                    )

                    if (webUrl.value.length > 0) {
                        // The Unit key means the effect is never restarted by a key change.
                        // remember rebuilds the effects object only when the finishActivity
                        // instance changes. The effect exists only while a URL is set and the main
                        // page is shown, and it is disposed when either condition ends.
                        LifecycleStartEffect(
                            Unit,
                            effects = remember(finishActivity) { startStopEffect(finishActivity, 0) }
                        )
                    }
                }
            } else {
                // 系统设置子页面
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top
                ) {
                    // This handler is composed only with the subpage, so system back returns to
                    // the main page instead of leaving the screen.
                    BackHandler(onBack = { settingsPageState.value = true })
                    // This effect follows the same pattern with argument 1 and stays active for as
                    // long as the subpage is composed, whether or not a URL is set.
                    LifecycleStartEffect(
                        Unit,
                        effects = remember(finishActivity) { startStopEffect(finishActivity, 1) }
                    )

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // The arrow performs the same state change as the system back handler
                        // above.
                        IconButton(
                            onClick = { settingsPageState.value = true },
                            content = { ArrowBackIconContent(Unit, Unit) }
                        )
                        // Centering the title inside the 56dp box keeps it in the middle no matter
                        // how wide the arrow button is.
                        Text(
                            text = "系统设置",
                            color = AppColors.TextPrimary,
                            style = MaterialTheme.typography.headlineSmall,
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }

                    // This button and the two below pass no icon, so whatever TabButton does
                    // without iconRes applies.
                    TabButton(
                        title = "个人信息第三方共享清单",
                        onClick = { webUrl.value = "https://app.example/sdk.html" }
                    )

                    TabButton(
                        title = "收集个人信息明示清单",
                        onClick = { webUrl.value = "https://app.example/collect.html" }
                    )

                    TabButton(
                        title = "青少年文明公约",
                        onClick = { webUrl.value = "https://app.example/convention.html" }
                    )
                }
            }

            // Placing this after the if/else lets WebScreen compose after the page column and draw
            // over it. Clearing the URL in onBack removes the web page and, on the main page, the
            // URL-bound effect.
            if (webUrl.value.length > 0) {
                WebScreen(
                    url = webUrl.value,
                    onBack = { webUrl.value = "" }
                )
            }
        }
    }
}
