/*
 * Runs when the play screen's lifecycle starts and decides whether a system share has completed. A
 * share counts as completed when its start time is set and more than 3000 ms old. If the pending
 * share came from a lock, this also starts ShareUnlockTask. In either case the share is reported
 * and the pending share is cleared. Any share with a type is tracked with its status, and stop or
 * disposal pauses the player.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import app.alroria.coroutine.ShareAction
import app.player.PlayerCache
import cn.thinkingdata.analytics.TDAnalytics
import com.melmedex.app.alroria.ui.state.VideoData
import com.melmedex.app.alroria.vm.ShortViewModel
import com.melmedex.app.alroria.vm.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class ShareTrackEffect(
    private val scope: CoroutineScope,
    private val userViewModel: UserViewModel,
    private val showSystemShare: State<ShareAction?>,
    private val pendingShare: MutableState<ShareAction?>,
    private val shortViewModel: ShortViewModel,
    private val videoData: VideoData,
    private val playerCache: PlayerCache,
    private val showSubscribeDialog: MutableState<Boolean>,
) : Function1<LifecycleStartStopEffectScope, LifecycleStopOrDisposeEffectResult> {
    override fun invoke(effectScope: LifecycleStartStopEffectScope): LifecycleStopOrDisposeEffectResult {
        // A missing share action gives date 0 and an empty type, which skips both the completion
        // check and the tracking below.
        val date = showSystemShare.value?.date ?: 0L
        val type = showSystemShare.value?.type ?: ""
        var status = false
        // The share counts as done once more than three seconds have passed since it started
        if (date > 0 && System.currentTimeMillis() - date > 3000) {
            // Example: a share started 5000 ms ago from a lock passes the check and launches the
            // unlock without waiting for it.
            if (pendingShare.value?.fromLock == true) {
                scope.launch {
                    ShareUnlockTask(shortViewModel, videoData, playerCache, showSubscribeDialog).invoke()
                }
            }
            status = true
            if (type.isNotEmpty()) userViewModel.reportVideo("share_$type")
            pendingShare.value = null
        }
        if (type.isNotEmpty()) {
            val data = JSONObject()
            data.put("position", "play_screen")
            data.put("type", type)
            // status stays false when the time check failed, so those shares are still tracked but
            // marked as not done.
            data.put("status", status)
            try {
                TDAnalytics.track("share", data)
            } catch (_: Exception) {
            }
        }
        return effectScope.onStopOrDispose { playerCache.pause() }
    }
}
