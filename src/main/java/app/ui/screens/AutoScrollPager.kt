/*
 * Scrolls the pager forward one page and then calls prepareNextPages, but only while the player
 * cache reports playing and the pager can still scroll forward.
 */
package app.ui.screens

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import app.player.PlayerCache

suspend fun autoScrollPager(
    pagerState: PagerState,
    playerHolder: PlayerCache,
    currentPageIndex: State<Int>,
    prepareNextPages: () -> Unit
) {
    if (playerHolder.playing.value && pagerState.canScrollForward) {
        val nextPage = currentPageIndex.value + 1
        pagerState.animateScrollToPage(nextPage)
        prepareNextPages()
    }
}
