/*
 * Supplies a fixed white text label for use inside a row, such as a button's content.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object RetryButtonLabel {
    @Composable
    fun RowScope.Label() {
        Text(text = "点击重试", color = Color.White)
    }
}
