/*
 * A placement block that places nothing whenever it is invoked.
 */
package app.settings.flow

import androidx.compose.ui.layout.Placeable

object EmptyPlacementLambda : (Placeable.PlacementScope) -> Unit {
    override fun invoke(
        placementScope: Placeable.PlacementScope
    ) {
    }
}
