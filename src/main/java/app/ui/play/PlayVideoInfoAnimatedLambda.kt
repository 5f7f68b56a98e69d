/*
 * Draws the information panel over a video as a right-aligned column: a stack of collect and share
 * buttons, then a one-line scrolling title, then a row pairing an expandable introduction with a
 * pill-shaped episode chip. PlayVideoInfoAnimated packs its arguments into
 * PlayVideoInfoAnimatedLambda and calls invoke with its own AnimatedVisibilityScope receiver. Its
 * callbacks arrive as episode, share, collect but are handed to the constructor as collect, share,
 * episode, since the constructor takes them by position. Every click is only forwarded to a
 * callback, and no state is kept here.
 */
package app.ui.play

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.ui.widgets.ExpandingText
import com.melmedex.app.alroria.R
import com.melmedex.app.alroria.api.model.ShortDetailsItem
import com.melmedex.app.alroria.api.model.WatchEntity

/**
 * Animated content of [PlayVideoInfo]: the collect and share buttons, the
 * title, the introduction and the episode chip.
 */
internal class PlayVideoInfoAnimatedLambda(
    val shortDetailsItem: ShortDetailsItem,
    val watchEntity: WatchEntity?,
    val onCollectClick: () -> Unit,
    val onShareClick: () -> Unit,
    val onEpisodeClick: () -> Unit
) {
    /**
     * The opt-in covers the experimental foundation API, which here is basicMarquee on the title.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun invoke(scope: AnimatedVisibilityScope) {
        // Alignment.End pushes the narrower button stack to the right edge, while the title and
        // row fill the width and so are not moved by it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp),
            horizontalAlignment = Alignment.End,
        ) {
            // 视频操作
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null watchEntity counts as not collected, and comparing with true yields a
                // plain Boolean.
                val isCollected = watchEntity?.isCollected == true

                // The icon and label switch together on isCollected, but the click always goes to
                // onCollectClick, so flipping the state is left to the caller.
                InfoEndButton(
                    iconRes = if (isCollected) R.drawable.ic_selected_heart
                    else R.drawable.ic_heart,
                    text = if (isCollected) "已收藏" else "收藏",
                    onClick = onCollectClick
                )

                // The Spacer has no content of its own, so its top padding alone makes the 20dp
                // gap between the buttons.
                Spacer(modifier = Modifier.padding(top = 20.dp))

                InfoEndButton(
                    iconRes = R.drawable.ic_share,
                    text = "分享微信",
                    onClick = onShareClick
                )
            }

            // 标题
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .basicMarquee(),
                text = shortDetailsItem.name,
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium,
            )

            // The bottom padding of 18dp leaves space below the introduction row, and spacedBy
            // keeps 10dp between the text and the chip.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 7.dp, bottom = 18.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // An empty introduction is replaced with two spaces, so ExpandingText never
                // receives an empty string.
                val introduceText = shortDetailsItem.introduce
                // weight(1F) lets the introduction take whatever width the episode chip leaves in
                // the row.
                ExpandingText(
                    modifier = Modifier
                        .weight(weight = 1F),
                    text = introduceText.ifEmpty { "  " },
                    textStyle = MaterialTheme.typography.titleSmall.copy(
                        color = Color.White.copy(alpha = 0.8F)
                    ),
                    buttonStyle = MaterialTheme.typography.titleSmall.copy(
                        color = Color.White.copy(alpha = 0.6F)
                    )
                )

                // Modifier order matters here: clip comes first, so the ripple and the translucent
                // background are drawn inside the 50 percent rounded pill, and the padding comes
                // last so it spaces the text inside the tinted area.
                Text(
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .clickable(onClick = onEpisodeClick)
                        .background(Color.White.copy(alpha = 0.3F))
                        .padding(horizontal = 21.dp, vertical = 5.dp),
                    text = "选集",
                    style = MaterialTheme.typography.titleSmall.copy(
                        color = Color.White
                    ),
                )
            }
        }
    }
}

/** The animated panel of [PlayVideoInfo], drawn through [PlayVideoInfoAnimatedLambda]. */
@Composable
internal fun AnimatedVisibilityScope.PlayVideoInfoAnimated(
    item: ShortDetailsItem,
    entity: WatchEntity?,
    onEpisodeClick: () -> Unit,
    onShareClick: () -> Unit,
    onCollectClick: () -> Unit,
) = PlayVideoInfoAnimatedLambda(item, entity, onCollectClick, onShareClick, onEpisodeClick).invoke(this)
