package app.episodes.sheet

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Episodes are keyed by their index.
internal val KEY: (Int) -> Any = { it }

// The trailing spacer spans three columns.
internal val SPAN: LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(3) }
