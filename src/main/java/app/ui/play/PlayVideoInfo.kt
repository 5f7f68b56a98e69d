/*
 * Draws the overlay on top of a playing video inside the parent Box, aligning each piece to the
 * parent's top or bottom edge. For any item not flagged as a feed ad it adds top and bottom
 * shading gradients, a top bar with a back button and title, and a bottom info block. The title
 * and the bottom block fade with hideControls, while the gradients and back button stay. All
 * callbacks are passed through untouched, and InfoEndButton supplies a reusable icon-over-label
 * button.
 */
package app.ui.play

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melmedex.app.alroria.api.model.ShortDetailsItem
import com.melmedex.app.alroria.api.model.WatchEntity

@Composable
fun BoxScope.PlayVideoInfo(
    padding: PaddingValues,
    hideControls: Boolean,
    entity: WatchEntity?,
    item: ShortDetailsItem,
    onBackPressed: () -> Unit,
    onShowEpisodesSheet: () -> Unit,
    onShare: () -> Unit,
    onToggleCollect: () -> Unit,
) {
    // Feed ads get no overlay at all
    if (!item.isFeedAd) {
        // Dark gradient behind the top bar
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .height(88.dp)
                .background(
                    brush = Brush.verticalGradient(
                        listOf(Color.Black.copy(alpha = 0.2f), Color.Transparent),
                    ),
                )
        )
        // Dark gradient behind the bottom info area
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .height(88.dp)
                .background(
                    brush = Brush.verticalGradient(
                        listOf(Color.Transparent, Color.Black.copy(alpha = 0.2f)),
                    ),
                )
        )
        // The top inset is applied before the 56dp height, so the bar sits below it; with a 24dp
        // inset the row takes 80dp from the top and its content keeps 56dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = padding.calculateTopPadding())
                .align(Alignment.TopCenter)
                .height(56.dp)
                .padding(start = 7.dp, end = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The back button sits outside any AnimatedVisibility, so it stays usable while the
            // other controls are hidden.
            IconButton(onClick = onBackPressed) {
                Icon(
                    modifier = Modifier.size(24.dp),
                    imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
                    tint = Color.White,
                    contentDescription = "back",
                )
            }
            // The title shows only when controls are visible and thirdChapterId is positive; a
            // value of 0 or below keeps it hidden even with controls shown.
            AnimatedVisibility(visible = !hideControls && item.thirdChapterId > 0) {
                with(PlayVideoTitleContent(item)) { invoke() }
            }
        }
        // entity may be null and is handed on as is, so the bottom block must cope with a missing
        // value.
        AnimatedVisibility(
            visible = !hideControls,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
        ) { PlayVideoInfoAnimated(item, entity, onShowEpisodesSheet, onShare, onToggleCollect) }
    }
}

@Composable
fun InfoEndButton(@DrawableRes iconRes: Int, text: String, onClick: () -> Unit) {
    // clip comes before clickable so the press feedback follows the rounded corners, and the
    // padding comes after clickable so the 3dp margin is part of the touch area.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable { onClick() }
            .padding(3.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has no content description because the text label below it names the action.
        Image(painter = painterResource(iconRes), contentDescription = null)
        Text(
            text = text,
            style = MaterialTheme.typography.labelSmall.copy(
                color = Color.White,
            ),
        )
    }
}
