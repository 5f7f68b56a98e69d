/*
 * Wraps one TabButton call, fixing its title, icon and click handler at construction so it can be
 * invoked later as a composable.
 */
package app.ui.tabs

import androidx.compose.runtime.Composable

class SettingItemContent(
    private val title: String,
    private val iconRes: Int,
    private val onClick: () -> Unit
) {

    @Composable
    operator fun invoke() {
        TabButton(
            title = title,
            iconRes = iconRes,
            onClick = onClick
        )
    }
}
