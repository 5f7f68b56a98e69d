/*
 * Reads one review value, picks its share type or falls back to "session", and posts it as a
 * ShareAction with false as the third argument. It then stamps AdHelper.lastShowTime and reports
 * the share with an empty type string.
 */
package app.ui.screens

import ads.ecpm.AdHelper
import androidx.compose.runtime.MutableState
import app.alroria.coroutine.ShareAction
import com.melmedex.app.alroria.ui.state.VideoData
import com.melmedex.app.alroria.vm.UserViewModel
import kotlinx.coroutines.flow.first

class ShareInfoEffect(
    private val userViewModel: UserViewModel,
    private val videoData: VideoData,
    private val shareState: MutableState<ShareAction?>,
) {
    suspend operator fun invoke() {
        // Suspends until review emits once; a null value falls through to the default type.
        val info = userViewModel.review.first()
        val shareType = info?.shareInvite?.shareType ?: "session"
        shareState.value = ShareAction(System.currentTimeMillis(), shareType, false)
        AdHelper.lastShowTime = System.currentTimeMillis() / 1000
        userViewModel.share(videoData.videoId, "")
    }
}
