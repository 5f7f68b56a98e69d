/*
 * Wraps a Placeable as a placement lambda that places it at the origin, mirrored for right-to-left
 * layouts.
 */
package app.settings.flow

import androidx.compose.ui.layout.Placeable

class PlaceRelativeAtOrigin(val placeable: Placeable): (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            placeable.placeRelative(0, 0)
        }
    }
}
