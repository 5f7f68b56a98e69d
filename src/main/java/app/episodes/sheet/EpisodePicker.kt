/*
 * Shows a bottom sheet of episode cells and marks the locked ones. EpisodePicker puts its unlocked
 * count into LocalUnlockedCount, and each Episode cell below it reads that value, so the count
 * never passes through EpisodesSheetContent's parameters. The overload that takes a Composer runs
 * the same sheet with an explicit composer and changed flags. ScrollToCurrentEpisode hands its
 * work to SelectedEpisodeScroller.
 */
package app.episodes.sheet

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.melmedex.app.alroria.R
import com.melmedex.app.alroria.api.model.ShortDetailsItem
import com.melmedex.app.alroria.api.model.WatchEntity

/** Episodes from this index on show the lock mark in the sheet. */
internal val LocalUnlockedCount = compositionLocalOf { Int.MAX_VALUE }

/**
 * Episode sheet: [index] cells (the episode total), [position] the current episode among the
 * non-ad ones, episodes from [unlocked] on marked locked.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EpisodePicker(
    detailsItem: ShortDetailsItem,
    episodes: List<ShortDetailsItem>,
    watchEntity: WatchEntity?,
    index: Int,
    position: Int,
    onCollectClick: () -> Unit,
    onSelect: (Int) -> Unit,
    onDismiss: () -> Unit = {},
    unlocked: Int = index,
) {
    // skipPartiallyExpanded opens the sheet straight to full height. With a transparent container
    // and no drag handle, the content must draw its own background.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = Color.Transparent,
        dragHandle = null,
    ) {
        // Every cell below sees this count. With unlocked 10 and index 30, cells whose index is 10
        // or more show the lock; the default, unlocked = index, locks none of the index cells.
        CompositionLocalProvider(LocalUnlockedCount provides unlocked) {
            // The returned lambda runs with the sheet's ColumnScope as its receiver. Its arguments
            // come in a different order from EpisodePicker's own parameters.
            EpisodesSheetContent(episodes, detailsItem, index, onSelect, position, watchEntity, onCollectClick)
                .invoke(this)
        }
    }
}

/** EpisodePicker called the way a restart lambda calls it, with the composer in hand. */
@Suppress("UNCHECKED_CAST")
fun EpisodePicker(
    detailsItem: ShortDetailsItem,
    episodes: List<ShortDetailsItem>,
    watchEntity: WatchEntity?,
    index: Int,
    position: Int,
    onCollectClick: () -> Unit,
    onSelect: (Int) -> Unit,
    composer: Composer,
    changed: Int,
) {
    // A composable lambda runs as a function of (Composer, Int), so this cast lets it take the
    // caller's composer and changed flags. onDismiss and unlocked keep their defaults here, so no
    // cell is marked locked.
    val content: @Composable () -> Unit =
        { EpisodePicker(detailsItem, episodes, watchEntity, index, position, onCollectClick, onSelect) }
    (content as (Composer, Int) -> Unit)(composer, changed)
}

/** One cell of the episode grid: highlighted and animated when selected, locked past the unlocked count. */
@Composable
fun Episode(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    position: Int,
    index: Int,
    imagePreloadState: MutableIntState,
    composition: LottieCompositionResult,
) {
    // aspectRatio(1f) makes each cell square. clip comes before clickable so the press ripple
    // stays inside the rounded corners. The "episode_<index>" test tag lets UI tests find a cell.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(6.dp))
            .clickable(onClick = onClick)
            .background(if (isSelected) Color(0xFFFFE6D7) else Color(0xFFF5F6FA))
            .testTag("episode_$index"),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // Outside any EpisodePicker the local is Int.MAX_VALUE, so no lock is drawn. With a count
        // of 5, index 4 is open and index 5 is locked.
        if (index >= LocalUnlockedCount.current) {
            Image(painter = painterResource(R.drawable.lock), contentDescription = "locked")
        }
        Text(
            text = text,
            color = if (isSelected) MaterialTheme.colorScheme.primary else AppColors.UnselectedText,
            style = MaterialTheme.typography.titleSmall
        )
        // Only the selected cell plays the animation.
        if (isSelected) {
            // An iterations value of Int.MAX_VALUE keeps it looping. It draws nothing while
            // composition.value is still null.
            LottieAnimation(
                composition = composition.value,
                modifier = Modifier.padding(4.dp).size(10.dp),
                iterations = Int.MAX_VALUE,
            )
        }
    }
}

/** Scrolls the grid to [detailsItem]'s cell and selects it, through [SelectedEpisodeScroller]. */
suspend fun ScrollToCurrentEpisode(
    episodes: List<ShortDetailsItem>,
    detailsItem: ShortDetailsItem,
    gridState: LazyGridState,
    imagePreloadState: MutableIntState,
) = SelectedEpisodeScroller(episodes, detailsItem, gridState, imagePreloadState)

/**
 * Toast needs a thread with a Looper, normally the main thread.
 */
fun Context.toast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
