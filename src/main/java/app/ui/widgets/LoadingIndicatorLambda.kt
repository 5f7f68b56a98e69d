/*
 * Supplies a reusable column-scoped content lambda that draws a padded circular spinner; the
 * loading overlay passes it as its card's content.
 */
package app.ui.widgets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val LoadingIndicatorLambda: @Composable ColumnScope.() -> Unit = {
    CircularProgressIndicator(modifier = Modifier.padding(20.dp))
}
