package app.ui.tabs

import androidx.compose.runtime.Composable
import app.ui.screens.WebBackIcon

/** The back arrow of the settings sub-page; the two arguments are unused. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun ArrowBackIconContent(first: Unit, second: Unit) = WebBackIcon.Content()
