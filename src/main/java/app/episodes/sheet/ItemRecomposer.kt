/*
 * Re-runs PayWayTab with the arguments captured at construction, exposed as a (Composer, Int)
 * callback for recomposition.
 */
package app.episodes.sheet

import androidx.compose.runtime.Composer
import app.ui.screens.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier

class ItemRecomposer(
    private val modifier: Modifier,
    private val index: Int,
    private val label: String,
    private val leadingCount: Int,
    private val color: Int,
    private val onChange: Function1<Int,Unit>,
    private val changed: Int,) : Function2<Composer, Int, Unit> {
    /**
     * The flags argument is unused; changed gets its lowest bit set before updateChangedFlags, and
     * the arguments go by position in PayWayTab's parameter order.
     */
    override fun invoke(composer: Composer, flags: Int) {
        PayWayTab(
            modifier,
            index,
            label,
            leadingCount,
            color,
            onChange,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
