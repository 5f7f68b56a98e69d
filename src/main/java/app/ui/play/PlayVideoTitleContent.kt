/*
 * Wraps a ShortDetailsItem and, when invoked inside an AnimatedVisibilityScope, shows one white
 * title-sized line of text built from a string resource.
 */
package app.ui.play

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.melmedex.app.alroria.R
import com.melmedex.app.alroria.api.model.ShortDetailsItem

class PlayVideoTitleContent(val item: ShortDetailsItem) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // The period resource is formatted with item.thirdChapterId as its only argument.
        Text(
            stringResource(R.string.period, item.thirdChapterId),
            color = Color.White,
            style = MaterialTheme.typography.titleLarge
        )
    }
}
