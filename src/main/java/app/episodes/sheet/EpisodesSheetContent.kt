/*
 * Draws an episode sheet: a three-column grid of numbered episode cells on a white panel with
 * rounded top corners, and a header row holding the cover, title, episode count and a collect
 * button. The header sits over the panel's top edge. Both children share one Box, so the header
 * Row, composed second, draws above the grid. One int state is created here and handed to both the
 * one-time scroll effect and every cell. Taps are not handled locally; they go straight to
 * onSelect and onCollectClick.
 */
package app.episodes.sheet

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import b1.episodePlayingAnimation

import com.airbnb.lottie.compose.rememberLottieComposition
import com.melmedex.app.alroria.api.model.ShortDetailsItem
import com.melmedex.app.alroria.api.model.WatchEntity

import app.settings.flow.CoverImage

import app.theme.AppColors

/**
 * The parameter index serves as the episode count, setting both the grid size and the count label.
 * The parameter position is the 0-based selected episode, so position 0 highlights the cell
 * labelled 1.
 */
class EpisodesSheetContent(
    private val episodes: List<ShortDetailsItem>,
    private val detailsItem: ShortDetailsItem,
    private val index: Int,
    private val onSelect: Function1<Int,Unit>,
    private val position: Int,
    private val watchEntity: WatchEntity?,
    private val onCollectClick: Function0<Unit>) {
    /**
     * The opt-in is needed for basicMarquee on the title.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val gridState = rememberLazyGridState()
        // The animation spec is resolved into a Lottie composition once, and that same composition
        // is passed to every cell instead of being loaded per cell.
        val lottieSpec = episodePlayingAnimation()
        val comp = rememberLottieComposition(lottieSpec)
        val imageState = remember { mutableIntStateOf(0) }
        // Keyed on Unit, so the scroll runs once when the sheet enters composition; later changes
        // to position or episodes do not run it again.
        LaunchedEffect(Unit) {
            ScrollToCurrentEpisode(
                episodes = episodes,
                detailsItem = detailsItem,
                gridState = gridState,
                imagePreloadState = imageState
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
        ) {
            // The 23dp top padding sits outside the background, so the white panel starts 23dp
            // down, while the 98dp cover starts at 0 and overlaps the panel's edge. The 95dp inner
            // padding keeps the cells below the header, leaving 23 + 95 - 98 = 20dp clear.
            // aspectRatio comes after both paddings, so only the area inside them is square.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 23.dp)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(
                            topStart = 12.dp,
                            topEnd = 12.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        )
                    )
                    .padding(top = 95.dp)
                    .aspectRatio(1f),
                state = gridState,
                contentPadding = PaddingValues(horizontal = 15.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The item count comes from index, not episodes.size. With index 5 the cells read
                // 1 to 5 while episodeIndex runs 0 to 4, and a position outside that range selects
                // no cell.
                items(index) { episodeIndex ->
                    Episode(
                        text = "${episodeIndex + 1}",
                        isSelected = episodeIndex == position,
                        onClick = { onSelect(episodeIndex) },
                        position = position,
                        index = episodeIndex,
                        imagePreloadState = imageState,
                        composition = comp
                    )
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 15.dp,
                    ),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Fixed at 70x98dp and clipped to 6dp corners; Crop makes any cover aspect fill
                // the box.
                CoverImage(
                    coverUrl = detailsItem.cover,
                    contentDescription = null,
                    modifier = Modifier
                        .size(
                            width = 70.dp,
                            height = 98.dp,
                        )
                        .clip(RoundedCornerShape(6.dp)),
                    contentScale = ContentScale.Crop
                )
                // weight(1f) gives this row the width left after the cover, and the 38dp top
                // padding lowers the title and button beside the cover.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = 38.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) lets the text column take the remaining space so the collect
                    // button keeps its full padded size.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                    ) {
                        // Kept to one line with a marquee, so long titles scroll sideways.
                        Text(
                            text = detailsItem.name,
                            modifier = Modifier.basicMarquee(),
                            color = AppColors.TextPrimary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleLarge,
                        )
                        Text(
                            text = "共${index}集",
                            color = AppColors.TextPrimary.copy(0.4f),
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                    // A null watchEntity counts as not collected.
                    val isCollected = watchEntity?.isCollected ?: false
                    // clip comes before clickable and background, so both the ripple and the fill
                    // follow the 8dp rounded shape. A collected item shows the other label with a
                    // 0.6 alpha fill, and each tap only calls onCollectClick.
                    Text(
                        text = if (isCollected) "已收藏" else "收藏",
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .clickable { onCollectClick() }
                            .background(
                                color = MaterialTheme.colorScheme.primary.copy(
                                    alpha = if (isCollected) 0.6f else 1f,
                                )
                            )
                            .padding(
                                horizontal = 31.dp,
                                vertical = 8.dp,
                            ),
                        style = MaterialTheme.typography.titleSmall.copy(
                            color = Color.White
                        ),
                    )
                }
            }
        }
    }
}
