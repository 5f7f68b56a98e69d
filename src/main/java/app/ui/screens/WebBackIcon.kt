/*
 * Draws the back navigation drawable as an icon tinted with the app's icon color and with no
 * content description.
 */
package app.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.theme.AppColors
import com.melmedex.app.alroria.R

object WebBackIcon {
    @Composable
    fun Content() {
        Icon(
            painter = painterResource(R.drawable.ic_nav_back),
            contentDescription = null,
            tint = AppColors.iconTint,
        )
    }
}
