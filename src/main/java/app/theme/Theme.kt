/*
 * Applies a Material 3 light colour scheme built from AppColors.primary and onPrimary, plus the
 * shared typography, to the given content. AppTheme simply forwards to AlroRiaTheme.
 */
package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

val lightColors: ColorScheme = lightColorScheme(AppColors.primary, AppColors.onPrimary)

@Composable
fun AlroRiaTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColors,
        typography = TypographyHolder.typography,
        content = content
    )
}

/** The tabs' name for the app theme. */
@Composable
fun AppTheme(content: @Composable () -> Unit) = AlroRiaTheme(content)
