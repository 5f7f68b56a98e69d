/*
 * Does one of two unrelated jobs, chosen by the public constructor used. The scope form launches
 * ShareInfoEffect, and the state form works out how many chapters of a video are unlocked. The
 * private kind records which form was used, and the other form's fields are null, which the
 * non-null assertions rely on.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.alroria.coroutine.ShareAction
import com.melmedex.app.alroria.api.model.AppConfig
import com.melmedex.app.alroria.api.model.OrderInfo
import com.melmedex.app.alroria.api.model.UnlockVideo
import com.melmedex.app.alroria.ui.state.VideoData
import com.melmedex.app.alroria.vm.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UnlockChapterCalculator private constructor(
    private val kind: Int,
    private val videoData: VideoData,
    private val scope: CoroutineScope?,
    private val userViewModel: UserViewModel?,
    private val orderState: MutableState<ShareAction?>?,
    private val appConfigState: State<AppConfig?>?,
    private val unlockState: State<UnlockVideo>?,
    private val orderInfoState: State<OrderInfo?>?,
) : () -> Any {
    constructor(
        scope: CoroutineScope,
        userViewModel: UserViewModel,
        videoData: VideoData,
        orderState: MutableState<ShareAction?>,
    ) : this(
        kind = 0,
        videoData = videoData,
        scope = scope,
        userViewModel = userViewModel,
        orderState = orderState,
        appConfigState = null,
        unlockState = null,
        orderInfoState = null,
    )

    constructor(
        videoData: VideoData,
        appConfigState: State<AppConfig?>,
        unlockState: State<UnlockVideo>,
        orderInfoState: State<OrderInfo?>,
    ) : this(
        kind = 1,
        videoData = videoData,
        scope = null,
        userViewModel = null,
        orderState = null,
        appConfigState = appConfigState,
        unlockState = unlockState,
        orderInfoState = orderInfoState,
    )

    // kind 0 starts the share flow, kind 1 returns the number of unlocked chapters
    override operator fun invoke(): Any {
        if (kind == 0) {
            scope!!.launch {
                ShareInfoEffect(userViewModel!!, videoData, orderState!!).invoke()
            }
            // Returns Unit right after launching, before the share flow has run.
            return Unit
        }

        // A missing config or global section falls back to 3 chapters per ad and 5 per share.
        val config = appConfigState!!.value?.global
        val adMax = config?.watchVideoUnlockNum ?: 3
        // Example with the defaults: adNum 2 gives 6 chapters, shareNum 1 gives 5, and adding
        // videoData.unlock of 1 makes 12.
        val adChapters = unlockState!!.value.adNum * adMax
        val shareMax = config?.shareUnlockNum ?: 5
        val shareChapters = unlockState!!.value.shareNum * shareMax
        // VIP status replaces the whole sum with maxChapter; a null order info counts as not VIP.
        val vipChapters = if (orderInfoState!!.value?.isVip == true) {
            videoData.maxChapter
        } else {
            shareChapters + adChapters + videoData.unlock
        }
        return vipChapters
    }
}
