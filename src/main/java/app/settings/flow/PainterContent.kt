// updateChangedFlags is internal to the Compose runtime
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings.flow

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

/**
 * Captures the arguments of one PainterContentLayout call so Compose can rerun it as a (Composer,
 * Int) function. changed is the caller's flag word, stored unchanged.
 */
class PainterContent(
    private val modifier: Modifier,
    private val painter: Painter,
    private val contentDescription: String?,
    private val alignment: Alignment,
    private val contentScale: ContentScale,
    private val alpha: Float,
    private val colorFilter: ColorFilter?,
    private val changed: Int
) : (Composer, Int) -> Unit {
    /**
     * Ignores the Int it receives and sends the stored flags instead. The low bit is set first, as
     * Compose's generated restart lambdas do, so 0b0110 becomes 0b0111, and updateChangedFlags
     * then adjusts the result for the runtime.
     */
    override fun invoke(
        composer: Composer,
        changed: Int
    ) = PainterContentLayout(
        modifier = modifier,
        painter = painter,
        contentDescription = contentDescription,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
        composer = composer,
        changed = updateChangedFlags(this.changed or 1)
    )
}
