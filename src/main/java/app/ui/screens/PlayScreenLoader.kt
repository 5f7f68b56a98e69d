/*
 * Fills the short-video list for the current video when the view model's list is still empty, and
 * upserts a watch record. It takes the first value of each needed flow as a snapshot. Only when
 * the view model's page is not zero does it stamp lastPlayTime and launch a fetch pipeline in the
 * view model scope. Every call that gets past the empty check also launches the watch-record
 * upsert on the IO dispatcher.
 */
package app.ui.screens

import androidx.lifecycle.viewModelScope
import app.alroria.coroutine.FetchCompleteHandler
import app.alroria.coroutine.ShortFetchErrorHandler
import app.alroria.coroutine.ShortListFetcher
import app.alroria.coroutine.ShortViewModelTask
import app.alroria.coroutine.WatchRecordUpsert
import com.melmedex.app.alroria.ui.state.VideoData
import com.melmedex.app.alroria.vm.ShortViewModel
import com.melmedex.app.alroria.vm.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class PlayScreenLoader(
    private val shortViewModel: ShortViewModel,
    private val videoData: VideoData,
    private val userViewModel: UserViewModel,
) {
    suspend operator fun invoke() {
        // The list is only loaded while it is still empty
        if ((shortViewModel.videoListStateFlow.first() as List<*>).isNotEmpty()) return
        val videoId = videoData.videoId
        val chapterId = videoData.maxChapter
        // vip and order are read once here, so later changes to those flows do not reach this
        // fetch.
        val vip = userViewModel.vipState.first()
        val order = userViewModel.orderInfo.first()
        // With page 0 no fetch is launched, and the list stays empty until something else fills
        // it.
        if (shortViewModel.page != 0) {
            shortViewModel.lastPlayTime = System.currentTimeMillis()
            shortViewModel.viewModelScope.launch(
                block = u7.collectBlock(
                    u7.onStartWith(
                        ShortViewModelTask(shortViewModel, null),
                        u7.onEachWith(
                            u7.catchWith(
                                u7.shortListFlow(
                                    ShortListFetcher(shortViewModel, videoId, chapterId, vip, order)
                                ).flowOn(Dispatchers.IO),
                                ShortFetchErrorHandler(shortViewModel, null),
                            ),
                            FetchCompleteHandler(shortViewModel, null),
                            2,
                        ),
                    ),
                    null,
                ),
            )
        }
        // The upsert runs whether or not a fetch was launched and is not awaited, so invoke
        // returns before it finishes.
        shortViewModel.viewModelScope.launch(Dispatchers.IO) {
            WatchRecordUpsert(videoId, null, null).upsert()
        }
    }
}
