package app.ui.screens

import android.content.Context
import app.settings.store.FeedState
import com.melmedex.app.alroria.api.model.ShortDetailsItem
import com.melmedex.app.alroria.api.model.UnlockVideo
import com.melmedex.app.alroria.vm.ShortViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// ShortViewModel's state under the names the play screen reads it by.

@Suppress("UNCHECKED_CAST")
val ShortViewModel.episodes: StateFlow<List<ShortDetailsItem>>
    get() = videoListStateFlow as StateFlow<List<ShortDetailsItem>>

@Suppress("UNCHECKED_CAST")
val ShortViewModel.episodesState: MutableStateFlow<List<ShortDetailsItem>>
    get() = videoListState as MutableStateFlow<List<ShortDetailsItem>>

val ShortViewModel.unlockVideo: StateFlow<UnlockVideo> get() = unlockVideoStateFlow

@Suppress("UNCHECKED_CAST")
val ShortViewModel.loadState: StateFlow<FeedState> get() = feedStateFlow as StateFlow<FeedState>

val ShortViewModel.context: Context get() = application
