/*
 * Shows a web page full screen below a fixed-height bar. The bar's button and the system back
 * gesture both go to the same onBack callback. The web view takes all the height the bar leaves.
 */
package app.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Full-screen H5 page with a 56dp top bar holding a back button.
 */
@Composable
fun WebScreen(
    url: String,
    modifier: Modifier = Modifier,
    onBack: () -> Unit
) {
    // Catches system back so it leaves this screen through onBack instead of the default back
    // handling.
    BackHandler {
        onBack()
    }
    
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            IconButton(onClick = onBack) {
                WebBackIcon.Content()
            }
        }

        // The factory runs once, when the view is first created, and there is no update block, so
        // the url is read only at that point.
        AndroidView(
            factory = { context ->
                WebViewFactory(context, url)
            },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .clickable(enabled = false) { }
        )
    }
}
