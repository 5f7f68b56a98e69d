/*
 * Requests an unlock of the current video on the IO dispatcher and, only if it succeeds, hands the
 * player and dialog state to stopPlaybackAfterDelay. The share_unlock event is tracked either way.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.alroria.coroutine.UnlockVideoRequester
import app.player.PlayerCache
import cn.thinkingdata.analytics.TDAnalytics
import com.melmedex.app.alroria.ui.state.VideoData
import com.melmedex.app.alroria.vm.ShortViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareUnlockTask(
    private val shortViewModel: ShortViewModel,
    private val videoData: VideoData,
    private val playerCache: PlayerCache,
    private val showSubscribeDialog: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        val videoId = videoData.videoId
        val ok = withContext(Dispatchers.IO) { UnlockVideoRequester(shortViewModel, 1, videoId).request() }
        if (ok) stopPlaybackAfterDelay(playerCache, showSubscribeDialog)
        // Exceptions from tracking are swallowed so they do not fail the caller's coroutine.
        try {
            TDAnalytics.track("share_unlock")
        } catch (_: Exception) {
        }
    }
}
