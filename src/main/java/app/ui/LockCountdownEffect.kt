package app.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import app.ui.play.CountdownCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Lock page countdown: ticks [state] down each second and asks for the reward ad (code 0) when it
 * reaches 0; leaving the lock page stops it and runs [onUpdateVipLock].
 */
fun DisposableEffectScope.LockCountdownEffect(
    scope: CoroutineScope,
    onLocked: (Int) -> Unit,
    latest: State<Int>,
    state: MutableIntState,
    onUpdateVipLock: () -> Unit,
): DisposableEffectResult {
    val job = scope.launch { CountdownCoroutine({ onLocked(it.ordinal) }, latest, state) }
    return onDispose {
        job.cancel()
        onUpdateVipLock()
    }
}
