/*
 * Packs several no-argument screen callbacks into one class, picked by tag, with untyped
 * constructor slots cast to whatever that tag expects. Tags 0 and 1 both pass their slots to
 * resetPlayer. Any other tag may re-show a frame layout, clears two Boolean states and launches
 * the follow-up ad routine on the given scope.
 */
package app.ui.screens

import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.player.PlayerCache
import app.ui.FollowUpAdCoroutine
import com.melmedex.app.alroria.js.VideoStateHolder
import com.melmedex.app.alroria.ui.MainActivity
import com.melmedex.app.alroria.ui.state.VideoData
import com.melmedex.app.alroria.vm.ShortViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlayScreenAction(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val state: State<*>,
    private val tag: Int,
) : Function0<Unit> {
    override fun invoke() {
        // Each slot must hold the type it is cast to for the chosen tag, otherwise invoke throws
        // ClassCastException.
        when (tag) {
            0 -> {
                resetPlayer(
                    first as PlayerCache,
                    second as ShortViewModel,
                    third as VideoData,
                    fourth as () -> Unit,
                    state as State<Boolean>,
                )
            }

            1 -> {
                resetPlayer(
                    first as PlayerCache,
                    second as ShortViewModel,
                    third as VideoData,
                    fourth as () -> Unit,
                    state as State<Boolean>,
                )
            }

            else -> {
                // The frame layout is shown again only when the shared visible state holds true;
                // otherwise its visibility is left as it was.
                if (VideoStateHolder.visibleState.value as Boolean) {
                    (first as FrameLayout).visibility = View.VISIBLE
                }
                (third as MutableState<Boolean>).value = false
                (second as CoroutineScope).launch {
                    // The ad routine is launched and not awaited, so the state below is cleared
                    // before it runs.
                    FollowUpAdCoroutine(fourth as MainActivity).invoke()
                }
                (state as MutableState<Boolean>).value = false
            }
        }
    }
}
