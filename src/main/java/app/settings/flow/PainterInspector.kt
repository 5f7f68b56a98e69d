/*
 * Fills Compose InspectorInfo for the layout inspector under the name "content", recording the
 * painter, alignment, contentScale, alpha and colorFilter as named properties.
 */
package app.settings.flow

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.InspectorInfo

class PainterInspector(
    private val painter: Painter,
    private val alignment: Alignment,
    private val contentScale: ContentScale,
    private val alpha: Float,
    private val colorFilter: ColorFilter?
) : (InspectorInfo) -> Unit {
    override fun invoke(
        it: InspectorInfo
    ) = it.run {
        name = "content"
        properties["painter"] = painter
        properties["alignment"] = alignment
        properties["contentScale"] = contentScale
        properties["alpha"] = alpha
        // colorFilter may be null, and the entry is then recorded with a null value.
        properties["colorFilter"] = colorFilter
    }
}
