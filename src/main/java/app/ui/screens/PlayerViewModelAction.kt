/*
 * Starts one background job for the current video on the ShortViewModel's scope. Kind 0 updates
 * preferences, and any other kind runs a watch record transaction on the IO dispatcher.
 */
package app.ui.screens

import androidx.lifecycle.viewModelScope
import app.alroria.coroutine.PreferenceSetter
import app.alroria.coroutine.WatchRecordTransaction
import com.melmedex.app.alroria.ui.state.VideoData
import com.melmedex.app.alroria.vm.ShortViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayerViewModelAction(
    private val kind: Int,
    private val shortViewModel: ShortViewModel,
    private val videoData: VideoData,
) : () -> Unit {
    override operator fun invoke() {
        when (kind) {
            0 -> {
                videoData.videoId.let {
                    // Runs on viewModelScope's main dispatcher, unlike the IO branch below. The
                    // job is cancelled when the view model is cleared, not when the caller's
                    // screen leaves.
                    shortViewModel.viewModelScope.launch { PreferenceSetter(shortViewModel, it).updatePreferences() }
                }
            }

            else -> {
                videoData.videoId.let {
                    shortViewModel.viewModelScope.launch(
                        Dispatchers.IO
                    ) { WatchRecordTransaction(it).execute() }
                }
            }
        }
    }
}
