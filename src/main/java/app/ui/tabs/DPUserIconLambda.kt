package app.ui.tabs

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.theme.AppColors

object DPUserIconLambda {
    /**
     * A null content description keeps this icon out of accessibility announcements.
     */
    val instance: @Composable () -> Unit = {
        Icon(
            painterResource(2131230941),
            null,
            tint = AppColors.Content
        )
    }
}
