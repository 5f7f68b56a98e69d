/*
 * Holds one composable lambda that draws the user icon, tinted with the content colour and given
 * no content description.
 */
package app.ui.tabs

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.R
import app.theme.AppColors

object DPUserIconLambda {
    val instance: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.dp_user_icon),
            null,
            tint = AppColors.Content
        )
    }
}
