/*
 * Re-runs EpisodePicker with the arguments captured at construction, exposed as a (Composer, Int)
 * callback for recomposition.
 */
package app.episodes.sheet

import androidx.compose.runtime.Composer
import app.ui.screens.ChangedFlags.updateChangedFlags

import com.melmedex.app.alroria.api.model.ShortDetailsItem
import com.melmedex.app.alroria.api.model.WatchEntity

class EpisodesSheetRecomposer(
    private val detailsItem: ShortDetailsItem,
    private val episodes: List<ShortDetailsItem>,
    private val watchEntity: WatchEntity?,
    private val index: Int,
    private val position: Int,
    private val onCollectClick: Function0<Unit>,
    private val onSelect: Function1<Int,Unit>,
    private val changed: Int,) : Function2<Composer, Int, Unit> {
    /**
     * The incoming flags are ignored; the stored changed value gets its lowest bit set before
     * going through updateChangedFlags. Arguments are passed by position, so they must stay in
     * EpisodePicker's parameter order.
     */
    override fun invoke(composer: Composer, flags: Int) {
        EpisodePicker(
            detailsItem,
            episodes,
            watchEntity,
            index,
            position,
            onCollectClick,
            onSelect,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
