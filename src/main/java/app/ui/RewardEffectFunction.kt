package app.ui

import ads.ecpm.AdEvent
import androidx.compose.runtime.MutableState
import app.player.PlayerCache
import app.ui.screens.PlayActionEffect
import com.melmedex.app.alroria.ui.state.VideoData
import com.melmedex.app.alroria.vm.ShortViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The reward ad's event handler on the play screen: each event runs PlayActionEffect in [scope]. */
fun RewardEffectFunction(
    listState: PlayerCache,
    scope: CoroutineScope,
    shortViewModel: ShortViewModel,
    videoData: VideoData,
    loadingState: MutableState<Boolean>,
): (AdEvent) -> Unit = { event ->
    scope.launch { PlayActionEffect(event, shortViewModel, videoData, listState, loadingState).invoke() }
}
