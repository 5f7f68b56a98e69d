/*
 * Turns horizontal drags into seeking on the player held by exoManagerState. The drag distance
 * builds up in offsetRef, is kept within 0 and maxOffset, and is scaled to a position in
 * milliseconds. Each move writes that position to positionMs and then seeks the player to it.
 */
package app.ui.play

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui2.MetricRecordLambda
import com.melmedex.app.alroria.tools.ExoManager
import kotlin.jvm.internal.Ref
import ui.nav.NavHostLambda

@Suppress("UNCHECKED_CAST")
suspend fun PointerInputScope.seekDragSuspend(
    offsetRef: Ref.FloatRef,
    exoManagerState: State<ExoManager>,
    pendingState: MutableState<*>,
    maxOffset: Float
) {
    detectHorizontalDragGestures(
        onDragStart = NavHostLambda(3, offsetRef, exoManagerState, pendingState) as (Offset) -> Unit,
        onDragEnd = MetricRecordLambda(1, offsetRef, exoManagerState, pendingState) as () -> Unit,
    ) { change: PointerInputChange, dragAmount: Float ->
        change.consume()
        val duration = exoManagerState.value.player.duration
        // Drag steps are ignored until the player reports a positive duration.
        if (duration > 0) {
            offsetRef.element += dragAmount
            if (offsetRef.element > maxOffset) offsetRef.element = maxOffset
            if (offsetRef.element < 0f) offsetRef.element = 0f

            // Map the accumulated drag offset onto the playback position
            val exo = exoManagerState.value
            // For example, offset 250 with maxOffset 1000 and a duration of 60000 gives 15000 ms.
            val newPos = (offsetRef.element / maxOffset * duration).toLong()
            // The stored position is updated before the seek.
            exo.positionMs.longValue = newPos
            exo.player.seekTo(newPos)
        }
    }
}
