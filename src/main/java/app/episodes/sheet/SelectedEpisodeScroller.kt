package app.episodes.sheet

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import com.melmedex.app.alroria.api.model.ShortDetailsItem

/**
 * Selects [currentItem] by its position among the non-ad episodes
 * and scrolls the grid to it.
 */
suspend fun SelectedEpisodeScroller(
    episodes: List<ShortDetailsItem>,
    currentItem: ShortDetailsItem,
    gridState: LazyGridState,
    selectedIndex: MutableIntState,
) {
    // Ads are dropped, so the index counts only non-ad episodes and matches the grid cell indices.
    val episodesWithoutAds = episodes.filter { !it.isFeedAd }
    // Gives -1 when currentItem is not among the non-ad episodes.
    selectedIndex.intValue = episodesWithoutAds.indexOf(currentItem)

    gridState.scrollToItem(selectedIndex.intValue.coerceAtLeast(0))
}
