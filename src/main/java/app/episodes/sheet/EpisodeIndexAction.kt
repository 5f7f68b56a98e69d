/*
 * Binds a fixed index to a selection callback as a no-argument action.
 */
package app.episodes.sheet

class EpisodeIndexAction(private val onSelect: Function1<Int,Unit>,private val index: Int) : Function0<Unit> {
    override fun invoke() {
        onSelect(index)
    }
}
