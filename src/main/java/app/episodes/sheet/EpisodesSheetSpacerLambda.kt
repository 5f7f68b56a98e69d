package app.episodes.sheet

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Bottom spacing below the last row of episodes.
val EpisodesSheetSpacerLambda: @Composable LazyGridItemScope.() -> Unit = {
    Spacer(Modifier.height(15.dp))
}
