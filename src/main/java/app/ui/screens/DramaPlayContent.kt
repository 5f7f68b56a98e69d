@file:JvmName("DramaPlayContent")

package app.ui.screens

import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.melmedex.app.alroria.api.model.AppConfig
import com.melmedex.app.alroria.api.model.OrderInfo
import com.melmedex.app.alroria.api.model.ShortDetailsItem
import com.melmedex.app.alroria.api.model.WatchEntity
import com.melmedex.app.alroria.ui.state.VideoData
import app.player.PlayerCache
import app.ui.play.PlayVideoInfo
import app.episodes.sheet.EpisodePicker
import app.ui.widgets.Loading
import ads.ecpm.AdHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Vertical pager of episodes with the info overlay, caller content, optional loading cover and
 * episode sheet drawn over it. Nothing is drawn while episodes is empty.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun DramaPlayContent(
    orderInfo: OrderInfo?,
    appConfig: AppConfig?,
    playerState: PlayerCache,
    onPlaybackEnd: () -> Unit,
    episodes: List<ShortDetailsItem>,
    episodeIndex: Int,
    pageSize: Int,
    onPageChanged: (Int) -> Unit,
    onEpisodeSelected: (Int) -> Unit,
    watchEntity: WatchEntity?,
    onBack: () -> Unit,
    onLike: () -> Unit,
    onShare: () -> Unit,
    bodyContent: @Composable (PaddingValues) -> Unit,
    isPreview: Boolean,
    videoData: VideoData,
    isLoop: Boolean,
    onItemClick: (Int) -> Unit,
    onRetry: () -> Unit,
    padding: PaddingValues,
    onReport: (Boolean) -> Unit = {},
    onFeedChange: (Boolean) -> Unit = {},
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    var showSheet by rememberSaveable { mutableStateOf(false) }
    val controlsVisible by rememberSaveable { mutableStateOf(true) }
    // Page count is min(size, max(episodeIndex + 1, pageSize)). With 80 episodes and pageSize 10:
    // index 3 gives 10 pages, index 25 gives 26. With 5 episodes it is 5.
    val pagerState = rememberPagerState {
        minOf(episodes.size, maxOf(episodeIndex + 1, pageSize))
    }
    val isFirstPlay = remember { mutableStateOf(true) }
    val lastPlayTime = remember { mutableStateOf(0L) }
    // Feed ad views already attached, keyed by episode id
    val adViews = remember { mutableStateMapOf<Int, View>() }
    val adViewState = AdHelper.adView.collectAsStateWithLifecycle()
    val settledPageState = rememberUpdatedState(pagerState.settledPage)
    val settledPage by settledPageState
    // Read through updated state so the prepare effect, keyed only on settledPage, still uses the
    // current orderInfo.
    val latestOrderInfo = rememberUpdatedState(orderInfo)

    // The first list starts playback where the watch record left off.
    LaunchedEffect(episodes, block = effect(WatchReportEffect(episodes, playerState, onReport, watchEntity, pageSize - 1, scope, pagerState, settledPageState, null)))
    // Keyed on the settled page, not the current one, so a swipe in progress never prepares the
    // player; a lock page turned into an episode by an unlock plays it too.
    LaunchedEffect(settledPage, episodes, pagerState.pageCount, block = effect(PagerAdEffect(episodes, ctx, playerState, settledPageState, pagerState, latestOrderInfo, null)))
    // currentPage changes mid-swipe, so onPageChanged can fire before the page settles.
    LaunchedEffect(pagerState.currentPage) {
        if (episodes.isNotEmpty()) {
            onPageChanged(pagerState.currentPage)
        }
    }
    LaunchedEffect(pagerState.currentPage, episodes, block = effect(PageChangeEffect(pagerState, episodes, onFeedChange, null)))
    // Requests a feed ad only while none is waiting to be attached.
    LaunchedEffect(settledPage, appConfig) {
        if (adViewState.value == null) {
            AdHelper.loadFeedAd(ctx, appConfig, orderInfo, settledPage)
        }
    }
    // Runs again when a loaded ad view arrives, which attaches it to the ad slot on the settled
    // page or next to it.
    LaunchedEffect(settledPage, adViewState.value, block = effect(PreloadEffect(episodes, adViewState, settledPageState, adViews, null)))
    // Move on to the next page when playback ends, or report the end on the last one
    LaunchedEffect(playerState.isEnded.value) {
        if (playerState.isEnded.value) {
            // The limit is pageCount, which can be below episodes.size, so onPlaybackEnd can fire
            // while loaded episodes remain.
            if (settledPage < pagerState.pageCount - 1) {
                pagerState.animateScrollToPage(settledPage + 1)
            } else {
                onPlaybackEnd()
            }
        }
    }
    LaunchedEffect(episodes) {
        if (episodes.isNotEmpty()) {
            // Clamped target is always below pageCount. With 10 episodes and index 12, the target
            // is 9 and pageCount is 10.
            val target = episodeIndex.coerceIn(0, episodes.lastIndex)
            // Launched so onEpisodeSelected runs without waiting for the scroll.
            scope.launch { pagerState.scrollToPage(target) }
            onEpisodeSelected(target)
        }
    }

    if (episodes.isNotEmpty()) {
        Box(Modifier.fillMaxSize()) {
            VerticalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black),
                key = { episodes[it].id },
            ) { page ->
                DramaPagerContent(
                    pagerState = pagerState,
                    items = episodes,
                    playerHolder = playerState,
                    coverVisible = isFirstPlay,
                    isFullScreen = isLoop,
                    adCache = adViews,
                    runtimeConfig = appConfig,
                    onSeriesAction = onItemClick,
                    onPlaybackCompleted = onRetry,
                    context = ctx,
                    currentIndex = settledPageState,
                    page = page,
                )
            }
            // Drawn after the pager so it sits above the video.
            PlayVideoInfo(
                padding = padding,
                hideControls = !controlsVisible,
                entity = watchEntity,
                item = episodes[settledPage],
                onBackPressed = onBack,
                onShowEpisodesSheet = { showSheet = true },
                onShare = onShare,
                onToggleCollect = onLike,
            )
            bodyContent(padding)
            if (isPreview) {
                Loading()
            }
            if (showSheet) {
                // The sheet counts episodes without the ad slots; the pager counts them.
                val contentEpisodes = episodes.filterNot { it.isFeedAd }
                val lockPage = if (pagerState.pageCount < episodes.size) pagerState.pageCount - 1 else episodes.size
                EpisodePicker(
                    episodes[settledPage],
                    episodes,
                    watchEntity,
                    videoData.maxChapter,
                    contentEpisodes.indexOf(episodes[settledPage]),
                    onLike,
                    { index: Int ->
                        showSheet = false
                        val page = episodes.indexOf(contentEpisodes.getOrNull(index))
                        // Jumps without animation. The sheet is already closed.
                        if (page >= 0) scope.launch { pagerState.scrollToPage(page) }
                    },
                    onDismiss = { showSheet = false },
                    unlocked = episodes.take(lockPage).count { !it.isFeedAd },
                )
            }
        }
    }
}

/** Stores the loaded feed ad view for the episode at [page] if it is an ad slot without one yet. */
private fun attachFeedAd(
    episodes: List<ShortDetailsItem>,
    adViews: SnapshotStateMap<Int, View>,
    adView: State<View?>,
    page: Int,
) {
    if (episodes.isNotEmpty()) {
        // page must be below episodes.size.
        val item = episodes[page]
        // The first view stored for an episode id is kept. Later loads do not replace it.
        if (item.isFeedAd && adViews[item.id] == null) {
            // Callers only reach here when the ad view is non-null.
            adViews[item.id] = adView.value!!
            AdHelper.pendingAdView.value = null
        }
    }
}

/** The value of a State holding a number, for the Java effects. */
fun readInt(state: State<*>): Int = (state.value as Number).toInt()

/** The pager page of a saved episode index, which skips ad slots; an index outside the episodes stays. */
fun pageOfEpisode(episodes: List<ShortDetailsItem>, index: Int): Int =
    episodes.filter { !it.isFeedAd }.getOrNull(index)?.let { episodes.indexOf(it) } ?: index

/** The lock page: the pager's last page while episodes remain beyond it. */
@OptIn(ExperimentalFoundationApi::class)
fun isLastPage(episodes: List<ShortDetailsItem>, pagerState: PagerState, page: Int): Boolean =
    isPageLimitReached(episodes, pagerState, page)

/** Hands the loaded feed ad view to the ad slot at [page], for the Java effects. */
fun recordFeedAdImpression(episodes: List<ShortDetailsItem>, adViews: SnapshotStateMap<Int, View>, adView: State<View?>, page: Int) =
    attachFeedAd(episodes, adViews, adView, page)

/** A Java suspend lambda (a SuspendLambda) as the block of a LaunchedEffect. */
@Suppress("UNCHECKED_CAST")
internal fun effect(block: Any): suspend CoroutineScope.() -> Unit = block as suspend CoroutineScope.() -> Unit

/** True when [page] is the pager's last page but not the last loaded episode. */
@OptIn(ExperimentalFoundationApi::class)
private fun isPageLimitReached(episodes: List<ShortDetailsItem>, pagerState: PagerState, page: Int): Boolean =
    page != episodes.size - 1 && page == pagerState.pageCount - 1
