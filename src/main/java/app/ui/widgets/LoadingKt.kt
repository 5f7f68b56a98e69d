/*
 * Shows a loading overlay: a full-screen, dimmed layer centers a white card holding the shared
 * spinner.
 */
package app.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun Loading() {

    // Fills its parent and tints it black at 0.3 alpha, dimming what lies behind.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.3f))
            .clickable(enabled = false) {},
        contentAlignment = Alignment.Center,
    ) {
        // White container keeps the card distinct from the dim layer.
        Card(
            colors = CardDefaults.cardColors(containerColor = Color.White),
            content = LoadingIndicatorLambda
        )
    }

}
