/*
 * Draws an image either from a Coil model or from a painter. Each function builds a composable
 * lambda, casts it to a function of Composer and Int, and calls it directly with the composer and
 * change flags it was given. ImageContentLayout turns any model that is not already an
 * ImageRequest into one, and reports loading and error states through optional callbacks.
 * PainterContentLayout passes its arguments straight to the foundation Image.
 */
package app.settings.flow

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest

/** The async image, called the way a restart lambda calls it: the model's request is handed to onLoading/onError. */
@Suppress("UNCHECKED_CAST")
fun ImageContentLayout(
    model: Any?,
    contentDescription: String?,
    loader: ImageLoader,
    modifier: Modifier,
    onLoading: ((ImageRequest) -> Unit)?,
    onError: ((ImageRequest) -> Unit)?,
    alignment: Alignment,
    contentScale: ContentScale,
    alpha: Float,
    colorFilter: ColorFilter?,
    filterQuality: FilterQuality,
    composer: Composer,
    changed: Int,
    changed1: Int,
    default: Int,
) {
    // The request is built inside the lambda because LocalContext.current can only be read during
    // composition, and a model that is already an ImageRequest is used as is. onLoading gets this
    // request, while onError gets the request carried by the error result. Success and empty
    // states call neither callback.
    val content: @Composable () -> Unit = {
        val request = model as? ImageRequest
            ?: ImageRequest.Builder(LocalContext.current).data(model).build()
        AsyncImage(
            model = request,
            contentDescription = contentDescription,
            imageLoader = loader,
            modifier = modifier,
            onState = { state ->
                when (state) {
                    is AsyncImagePainter.State.Loading -> onLoading?.invoke(request)
                    is AsyncImagePainter.State.Error -> onError?.invoke(state.result.request)
                    else -> Unit
                }
            },
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality,
        )
    }
    (content as (Composer, Int) -> Unit)(composer, changed)
}

/** The painter's image, called the way a restart lambda calls it. */
@Suppress("UNCHECKED_CAST")
fun PainterContentLayout(
    modifier: Modifier,
    painter: Painter,
    contentDescription: String?,
    alignment: Alignment,
    contentScale: ContentScale,
    alpha: Float,
    colorFilter: ColorFilter?,
    composer: Composer,
    changed: Int,
) {
    // The painter and the display settings go unchanged to Image, and the lambda is then run with
    // the given composer and change flags.
    val content: @Composable () -> Unit = {
        Image(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter)
    }
    (content as (Composer, Int) -> Unit)(composer, changed)
}
