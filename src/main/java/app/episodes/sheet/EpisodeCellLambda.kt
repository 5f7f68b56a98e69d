/*
 * Builds the content of one episode cell in a lazy grid as a composable lambda that receives the
 * cell index. Each cell compares its index with selectedIndex to choose highlight colours and the
 * animation, and with unlockedCount to decide whether to show the lock. Clicks go to an
 * EpisodeCellClick built from the same index, unlockedCount and onSelect. Because
 * selectedIndex.intValue is read during composition, changing it recomposes the cells so the
 * highlight moves.
 */
package app.episodes.sheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.melmedex.app.alroria.R
import app.theme.AppColors
import app.ui.screens.EpisodeCellClick

// Grid cell for one episode: highlighted and animated when selected,
// with a lock icon from unlockedCount on.
fun EpisodeCellLambda(
    onSelect: (Int) -> Unit,
    unlockedCount: Int,
    selectedIndex: MutableIntState,
    lottieResult: LottieCompositionResult,
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val isSelected = selectedIndex.intValue == index
    val onClick = remember(index, onSelect, unlockedCount) {
        // Keyed on index, onSelect and unlockedCount, so the handler is rebuilt only when one of
        // these changes and never keeps an older unlockedCount.
        EpisodeCellClick(index, unlockedCount, onSelect)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(2.5f)
            .clip(RoundedCornerShape(6.dp))
            .clickable(onClick = onClick)
            .background(if (isSelected) Color(0xFFFFE6D7) else Color(0xFFF5F6FA)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // Cells at or past unlockedCount are locked: with unlockedCount 5, cells 0 to 4 show no
        // icon and cell 5 onward show the lock.
        if (index >= unlockedCount) {
            Image(
                painter = painterResource(R.drawable.lock),
                contentDescription = null
            )
        }
        // The label is one-based, so index 0 is shown as episode 1.
        Text(
            text = "第${index + 1}集",
            color = if (isSelected) MaterialTheme.colorScheme.primary else AppColors.UnselectedText,
            style = MaterialTheme.typography.titleSmall
        )
        if (isSelected) {
            // Only the selected cell plays the animation, and Int.MAX_VALUE iterations keep it
            // looping while the cell stays selected.
            LottieAnimation(
                composition = lottieResult.value,
                modifier = Modifier
                    .padding(4.dp)
                    .size(10.dp),
                iterations = Int.MAX_VALUE,
            )
        }
    }
}
