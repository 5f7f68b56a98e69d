package app.ui.dialog

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.screens.WebScreen

/**
 * Dialog that shows the app's protocols, or the page of the one that was picked.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProtocolsDialog(onDismiss: (Int) -> Unit) {
    // An empty string means no page is picked. Setting a URL swaps the dialog for the web page,
    // and exiting the page clears it so the dialog returns.
    val currentUrl = remember { mutableStateOf("") }
    
    if (currentUrl.value.isEmpty()) {
        // No page picked yet: show the dialog, which is not dismissed from outside
        BasicAlertDialog(
            onDismissRequest = NoOpAction,
            content = { ProtocolsDialogContent(onDismiss, currentUrl) }
        )
    } else {
        // Show the picked page
        WebScreen(
            url = currentUrl.value,
            modifier = Modifier.statusBarsPadding(),
            onBack = { currentUrl.value = "" }
        )
    }
}
