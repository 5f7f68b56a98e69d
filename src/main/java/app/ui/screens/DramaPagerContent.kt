/*
 * Renders one pager page in one of three layouts: the final cover with PlayLockPage when
 * isLastPage holds, an ad view from adCache for feed-ad items, or a video page. A video page binds
 * a remembered PlayerView to the PlayerCache manager for the item's src through a LaunchedEffect
 * keyed on that manager, and its play icon, cover and progress bar follow that manager's state.
 * The shared coverVisible flag is cleared here once the cache's current manager is prepared.
 */
package app.ui.screens

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import app.player.PlayerCache
import app.settings.flow.CoverImage
import app.ui.play.PlayLockPage
import app.ui.play.PlayProgressBar
import com.melmedex.app.alroria.R
import com.melmedex.app.alroria.api.model.AppConfig
import com.melmedex.app.alroria.api.model.ShortDetailsItem

@Composable
fun PagerScope.DramaPagerContent(
    pagerState: PagerState,
    items: List<ShortDetailsItem>,
    playerHolder: PlayerCache,
    coverVisible: MutableState<Boolean>,
    isFullScreen: Boolean,
    adCache: SnapshotStateMap<Int, View>,
    runtimeConfig: AppConfig?,
    onSeriesAction: (Int) -> Unit,
    onPlaybackCompleted: () -> Unit,
    context: Context,
    currentIndex: State<Int>,
    page: Int
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // When isLastPage is true for this page, items is not indexed by page; the last item's
        // cover is used instead.
        if (!isLastPage(items, pagerState, page)) {
            val item = items[page]
            if (!item.isFeedAd) {
                val src = item.src
                // manager is nullable; each use below checks it, so without one the page shows no
                // play icon or progress bar and taps do nothing.
                val manager = playerHolder.managers[src]
                // Remembered so recomposition reuses one view; zoom mode fills the page by
                // cropping, and the built-in controller is off because taps go to the clickable
                // modifier.
                val playerView = remember {
                    PlayerView(context).apply {
                        this.layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        this.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        this.keepScreenOn = true
                        this.useController = false
                    }
                }
                // 当 manager 改变或 playerView 创建时绑定 player
                LaunchedEffect(manager, block = effect(PlayerBindEffect(manager, playerView, null)))
                AndroidView(
                    factory = { playerView },
                    modifier = Modifier
    .matchParentSize()
    .clickable {
        manager?.togglePlayPause()
    }
                )

                // 播放按钮 仅当当前视频不 playing 也不 buffering 时显示
                if (manager != null && !manager.playing.value && !manager.buffering.value) {
                    Image(
                        painter = painterResource(id = R.drawable.dramaplay_play),
                        contentDescription = null,
                    )
                }
                // Uses the cache's current manager, not this page's manager, so a video page shows
                // its cover while the active video is unprepared and coverVisible is still true.
                val currentManager = playerHolder.currentManager()
                if (currentManager != null && !currentManager.prepared.value && coverVisible.value) {
                    CoverImage(
                        coverUrl = item.cover,
                        item.name,
                        modifier = Modifier.matchParentSize(),
                        contentScale = ContentScale.Crop
                    )
                }

                val coverManager = playerHolder.currentManager()
                if (coverManager != null && coverManager.prepared.value && coverVisible.value) {
                    // State is written during composition: once the current manager is prepared,
                    // coverVisible turns false and the cover above disappears on the next
                    // recomposition.
                    coverVisible.value = false
                }
                if (manager != null) {
                    PlayProgressBar(manager)
                }
            } else {
                // Ad views are keyed by item id, not page; since adCache is a SnapshotStateMap,
                // adding the view later recomposes this page and replaces the loading text.
                val adView = adCache[item.id]
                "VerticalPager:adView:${adView != null} $page".getDiv()
                if (adView != null) {
                    AndroidView(
                        factory = { adView },
                        modifier = Modifier
                            .fillMaxSize(),
                    )
                } else {
                    Text(text = "广告加载中", color = Color.White)
                }
            }
        } else {
            // 如果是最后一页，显示全屏封面 + 底部按钮
            CoverImage(
                coverUrl = items.last().cover,
                null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )


            // The second argument checks the pager's current index rather than this page.
            PlayLockPage(runtimeConfig,
                isLastPage(items, pagerState, currentIndex.value),
                isFullScreen,
                onSeriesAction,
                onUpdateVipLock = onPlaybackCompleted
            )
        }
    }
}
