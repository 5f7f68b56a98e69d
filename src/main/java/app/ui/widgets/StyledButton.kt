/*
 * Rounded buttons: styledButton draws a clickable pill of the given fill with centred text, and
 * StyledButton is a shorthand for it with the primary fill.
 */
package app.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.theme.AppColors

/**
 * Rounded button with centred text; the fill defaults to the primary colour.
 */
@Composable
fun styledButton(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    buttonColor: Color = AppColors.primary,
    onClick: () -> Unit
) {
    // clip comes before background and clickable, so both the fill and the ripple follow the 22 dp
    // corners; padding after clickable keeps the padded area tappable.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(22.dp))
            .background(buttonColor)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(vertical = 11.dp),
        contentAlignment = Alignment.Center
    ) {
        // Only vertical padding is set, so the width comes from the caller's modifier or from the
        // text.
        Text(text = text, color = color, style = MaterialTheme.typography.titleMedium)
    }
}

/**
 * Passes no buttonColor, so the fill is always AppColors.primary.
 */
@Composable
fun StyledButton(text: String, textColor: Color, modifier: Modifier = Modifier, onClick: () -> Unit) =
    styledButton(text = text, color = textColor, modifier = modifier, onClick = onClick)
