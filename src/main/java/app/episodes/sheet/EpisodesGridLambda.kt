/*
 * Fills a lazy grid as a function object whose invoke adds itemCount episode cells and then one
 * trailing spacer.
 */
package app.episodes.sheet

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableIntState
import com.airbnb.lottie.compose.LottieCompositionResult

// Content of the episodes grid: one cell per episode, then a full-width spacer.
class EpisodesGridLambda(
    private val itemCount: Int,
    private val onSelect: (Int) -> Unit,
    private val unlockedCount: Int,
    private val selectedIndex: MutableIntState,
    private val lottieResult: LottieCompositionResult,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // Each cell's key is its index, and every cell shares one content lambda that receives
        // that index.
        scope.items(
            count = itemCount,
            key = KEY,
            itemContent = EpisodeCellLambda(onSelect, unlockedCount, selectedIndex, lottieResult)
        )
        // Added after the episodes so it is last, spanning three columns.
        scope.item(span = SPAN, content = EpisodesSheetSpacerLambda)
    }
}
