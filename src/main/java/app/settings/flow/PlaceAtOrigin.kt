/*
 * Wraps a Placeable as a placement lambda that puts it at the layout's origin.
 */
package app.settings.flow

import androidx.compose.ui.layout.Placeable

class PlaceAtOrigin(val placeable:Placeable):(Placeable.PlacementScope)->Unit
{
    override fun invoke(scope: Placeable.PlacementScope)
    {
        with(scope)
        {
            placeable.place(0,0)
        }
    }
}
