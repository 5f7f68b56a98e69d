/*
 * Routes lock page actions for one video, given as an integer code or a PlayEventType. AdUnlock
 * launches AdLoadingEffect in the given scope, and LikeResult sets the like flag. ShareMoment
 * opens the share sheet, stamps the share time and reports the share to the user view model; other
 * types do nothing.
 */
package app.ui.screens

import ads.ecpm.AdHelper
import android.content.Context
import androidx.compose.runtime.MutableState
import app.player.PlayerCache
import app.ui.play.PlayEventType
import app.alroria.coroutine.ShareAction
import com.melmedex.app.alroria.ui.state.VideoData
import com.melmedex.app.alroria.vm.ShortViewModel
import com.melmedex.app.alroria.vm.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlayerActionHandler(
    private val scope: CoroutineScope,
    private val userViewModel: UserViewModel,
    private val videoData: VideoData,
    private val context: Context,
    private val shareState: MutableState<Boolean>,
    private val listState: PlayerCache,
    private val shortViewModel: ShortViewModel,
    private val shareSheetState: MutableState<ShareAction?>,
    private val likeState: MutableState<Boolean>,
) : (Int) -> Unit {
    /** A lock page code: 0 watch an ad, 1 buy VIP, 2 share. */
    override fun invoke(code: Int) = invoke(PlayEventType.entries[code])

    /**
     * The Int overload maps a code to an entry by ordinal, so a code outside the entries range
     * throws before this runs.
     */
    operator fun invoke(type: PlayEventType) {
        when (type) {
            PlayEventType.AdUnlock -> {
                scope.launch {
                    // shareState is passed in as AdLoadingEffect's loading flag, so it stays true
                    // for the ad's first three seconds.
                    AdLoadingEffect(
                        context,
                        shareState,
                        listState,
                        scope,
                        shortViewModel,
                        videoData
                    ).invoke()
                }
            }

            PlayEventType.LikeResult -> {
                likeState.value = true
            }

            PlayEventType.ShareMoment -> {
                // The millisecond timestamp makes each tap a distinct value. fromLock is true
                // here, while ShareInfoEffect sends false.
                shareSheetState.value = ShareAction(
                    System.currentTimeMillis(),
                    "timeline",
                    true
                )
                // Stamped in seconds, the same unit the Show ad event uses, right after the sheet
                // state is set.
                AdHelper.lastShowTime = System.currentTimeMillis() / 1000
                userViewModel.share(videoData.videoId, "timeline")
            }

            else -> {}
        }
    }
}
