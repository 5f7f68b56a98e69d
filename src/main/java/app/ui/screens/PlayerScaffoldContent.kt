/*
 * Draws the play event page inside the scaffold padding, but only while the content flag is true.
 * The retry flag is passed as enablePay and the retry callback as onNavigateCash.
 */
package app.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.ui.play.PlayEventPage

class PlayerScaffoldContent(
    private val showContentState: State<Boolean>,
    private val showRetryState: State<Boolean>,
    private val onRetry: () -> Unit,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        if (showContentState.value) {
            PlayEventPage(
                padding = padding,
                enablePay = showRetryState.value,
                onNavigateCash = onRetry,
            )
        }
    }
}
