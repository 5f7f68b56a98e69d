package app.settings.flow

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/** A drama or episode cover loaded from its URL. */
@Composable
fun CoverImage(
    coverUrl: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
) = AsyncImage(model = coverUrl, contentDescription = contentDescription, modifier = modifier, contentScale = contentScale)
