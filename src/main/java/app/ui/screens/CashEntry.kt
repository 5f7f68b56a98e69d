package app.ui.screens

import android.util.Log
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.ui.play.PlayEventPage

/**
 * The cash widget over the player, for users with cash enabled; its withdraw pill shows once they
 * are signed in with WeChat ([visible]).
 */
@Composable
fun CashEntry(cashEnabled: Boolean, visible: Boolean, onNavigateCash: () -> Unit) {
    if (cashEnabled) PlayEventPage(PaddingValues(), enablePay = visible, onNavigateCash = onNavigateCash)
}

/** Logs a debug line. */
fun String.getDiv() {
    Log.d("DramaPlay", this)
}
