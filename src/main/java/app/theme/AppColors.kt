package app.theme

import androidx.compose.ui.graphics.Color

/**
 * The app's colours: a red accent on a light background, dark text.
 */
object AppColors {
    val primary = Color(0xFFE8384F)
    val onPrimary = Color.White
    val primaryText = Color(0xFF1A1A1A)
    val buttonColor = Color(0xFFEDEDED)
    val linkColor = Color(0xFF2F6FE4)
    val iconTint = Color(0xFF1A1A1A)
    val Accent = primary
    val Content = Color(0xFF8A8A8A)
    val TextPrimary = primaryText
    val UnselectedText = Color(0xFF666666)
}

val TextPrimary = AppColors.TextPrimary
