package app.ui.tip

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import app.ui.dialog.VipSuccessContent

/** The VIP tip after a purchase: the plan [message] and when it expires ([expiresTime], epoch seconds). */
@Composable
fun ExpireTipDialog(message: String, expiresTime: Long, onDismiss: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        VipSuccessContent(message, expiresTime, onDismiss)
    }
}
