/*
 * Holds a single shared default Material 3 Typography for the app's theme.
 */
package app.theme

import androidx.compose.material3.Typography

object TypographyHolder {
    val typography = Typography()
}
