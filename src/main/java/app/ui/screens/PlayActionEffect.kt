/*
 * Handles one ad event for the current video. Show stamps AdHelper.lastShowTime, and Reward passes
 * the player cache and visibility flag to stopPlaybackAfterDelay. Skip sends an unlock request for
 * the video on the IO dispatcher, and every other event is ignored.
 */
package app.ui.screens

import ads.ecpm.AdEvent
import ads.ecpm.AdHelper
import androidx.compose.runtime.MutableState
import app.alroria.coroutine.UnlockVideoRequester
import app.player.PlayerCache
import com.melmedex.app.alroria.ui.state.VideoData
import com.melmedex.app.alroria.vm.ShortViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayActionEffect(
    private val action: AdEvent,
    private val viewModel: ShortViewModel,
    private val videoData: VideoData,
    private val listState: PlayerCache,
    private val visibleState: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        when (action) {
            AdEvent.Show -> {
                // The time is stored in whole seconds (milliseconds divided by 1000), the same
                // unit PlayerActionHandler and ShareInfoEffect write.
                AdHelper.lastShowTime = System.currentTimeMillis() / 1000
            }

            AdEvent.Reward -> {
                stopPlaybackAfterDelay(listState, visibleState)
            }

            AdEvent.Skip -> {
                videoData.videoId.let {
                    withContext(Dispatchers.IO) {
                        UnlockVideoRequester(
                            viewModel,
                            2,
                            it
                        ).request()
                    }
                }
            }

            else -> {}
        }
    }
}
