/*
 * Draws the greenland_arrow_down drawable as an Icon in its own colours, since the tint is
 * Unspecified, with no content description.
 */
package app.ui.play

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.melmedex.app.alroria.R

internal object PlayVideoInfoIconLambda {
    @Composable
    operator fun invoke() = Icon(painter = painterResource(id = R.drawable.greenland_arrow_down), contentDescription = null, tint = Color.Unspecified)
}
