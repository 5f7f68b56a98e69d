/*
 * Decrements remain once per second while pendingCountdown reads above zero, then sends
 * PlayAction.Ad.
 */
package app.ui.play

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

internal suspend fun CountdownCoroutine(onAction: (PlayAction) -> Unit, pendingCountdown: State<Int>, remain: MutableIntState) {
    while (pendingCountdown.value > 0) {
        remain.intValue--
        delay(1000)
    }
    // Only an exact zero fires the ad; a negative value skips it.
    if (pendingCountdown.value == 0) {
        onAction(PlayAction.Ad)
    }
}
