/*
 * Stores a box scope, padding, a visibility flag, the watch entity, the item and four click
 * callbacks, then hands all of them back to PlayVideoInfo when invoke runs.
 */
package app.ui.play

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

import com.melmedex.app.alroria.api.model.ShortDetailsItem
import com.melmedex.app.alroria.api.model.WatchEntity

/**
 * Calls [PlayVideoInfo] again with the captured arguments when its scope
 * is recomposed.
 */
internal class PlayVideoInfoBoxLambda(
    val boxScope: BoxScope,
    val paddingValues: PaddingValues,
    val isVisible: Boolean,
    val watchEntity: WatchEntity?,
    val shortDetailsItem: ShortDetailsItem,
    val onCollectClick: () -> Unit,
    val onShareClick: () -> Unit,
    val onEpisodeClick: () -> Unit,
    val onExtraClick: () -> Unit
) {
    @Composable
    fun invoke() {
        // with(boxScope) makes the stored scope the receiver of the call, and the arguments are
        // passed by position, so their order must match PlayVideoInfo's parameters.
        with(boxScope) { PlayVideoInfo(
            paddingValues,
            isVisible,
            watchEntity,
            shortDetailsItem,
            onCollectClick,
            onShareClick,
            onEpisodeClick,
            onExtraClick
        ) }
    }
}
