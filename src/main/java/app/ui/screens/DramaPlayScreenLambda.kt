/*
 * Puts the drama player inside a Material 3 Scaffold and forwards its arguments to
 * DramaPlayContent, which does the paging, playback and ad work. The Scaffold's inner padding
 * becomes the content's padding, and onDownload is passed on as the end-of-playback callback.
 * onReport and onFeedChange are not passed, so they keep their empty defaults.
 */
package app.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import com.melmedex.app.alroria.api.model.AppConfig
import com.melmedex.app.alroria.api.model.OrderInfo
import com.melmedex.app.alroria.api.model.ShortDetailsItem
import com.melmedex.app.alroria.api.model.WatchEntity
import com.melmedex.app.alroria.ui.state.VideoData
import app.player.PlayerCache

@Composable
fun DramaPlayScreen(
    videoData: VideoData,
    orderInfo: OrderInfo?,
    isPreview: Boolean,
    episodeIndex: Int,
    pageSize: Int,
    isLoop: Boolean,
    watchEntity: WatchEntity?,
    appConfig: AppConfig,
    episodes: List<ShortDetailsItem>,
    playerState: PlayerCache,
    onBack: () -> Unit,
    onPageChanged: (Int) -> Unit,
    onEpisodeSelected: (Int) -> Unit,
    onLike: () -> Unit,
    onShare: () -> Unit,
    onItemClick: (Int) -> Unit,
    onRetry: () -> Unit,
    onDownload: () -> Unit,
    bodyContent: @Composable (PaddingValues) -> Unit,
) {
    // DramaPlayContent calls onDownload only when playback ends on the pager's last page. When
    // playback ends on an earlier page, it scrolls to the next page instead.
    Scaffold { padding ->
        DramaPlayContent(
            orderInfo = orderInfo,
            appConfig = appConfig,
            playerState = playerState,
            onPlaybackEnd = onDownload,
            episodes = episodes,
            episodeIndex = episodeIndex,
            pageSize = pageSize,
            onPageChanged = onPageChanged,
            onEpisodeSelected = onEpisodeSelected,
            watchEntity = watchEntity,
            onBack = onBack,
            onLike = onLike,
            onShare = onShare,
            bodyContent = bodyContent,
            isPreview = isPreview,
            videoData = videoData,
            isLoop = isLoop,
            onItemClick = onItemClick,
            onRetry = onRetry,
            padding = padding,
        )
    }
}
