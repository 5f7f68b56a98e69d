// updateChangedFlags is internal to the Compose runtime
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings.flow

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale
import coil.ImageLoader
import coil.request.ImageRequest

/**
 * Holds every argument of one ImageContentLayout call so the call can be rerun later as a
 * (Composer, Int) function. changed, changed1 and default are the caller's Compose flag words,
 * kept exactly as they were received.
 */
class ImageContent(
    private val model: Any?,
    private val contentDescription: String?,
    private val loader: ImageLoader,
    private val modifier: Modifier,
    private val onLoading: ((ImageRequest) -> Unit)?,
    private val onError: ((ImageRequest) -> Unit)?,
    private val alignment: Alignment,
    private val contentScale: ContentScale,
    private val alpha: Float,
    private val colorFilter: ColorFilter?,
    private val filterQuality: FilterQuality,
    private val changed: Int,
    private val changed1: Int,
    private val default: Int
) : (Composer, Int) -> Unit {
    /**
     * The Int passed in is ignored and the stored flags are sent instead. changed gets its low bit
     * set, as Compose's own restart lambdas do (0b0110 becomes 0b0111), and then goes through
     * updateChangedFlags. changed1 goes through updateChangedFlags without that bit, and default
     * is forwarded as is.
     */
    override fun invoke(
        composer: Composer,
        changed: Int
    ) = ImageContentLayout(
        model = model,
        contentDescription =contentDescription,
        loader = loader,
        modifier = modifier,
        onLoading = onLoading,
        onError = onError,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
        filterQuality = filterQuality,
        composer = composer,
        changed = updateChangedFlags(this.changed or 1),
        changed1 = updateChangedFlags(this.changed1),
        default = this.default
    )
}
