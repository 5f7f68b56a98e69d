/*
 * Builds the drama player screen in two layers. The stateful DramaPlayScreen collects the view
 * model, data store and Room flows, keeps local UI flags, derives the episode counts and passes
 * plain values and callbacks to the stateless overload, which lays out DramaPlayContent on a
 * Scaffold. Leaving the screen, by back press, the back callback or the cash entry, goes through
 * exitPlay. exitPlay saves the watch record, clears the episode state and releases every cached
 * player before calling the exit callback. stopPlayback pauses the player and holds needStop for a
 * short window, which puts the content in preview.
 */
@file:JvmName("DramaPlayScreenKt")

package app.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.dao.AppDatabaseProvider
import app.data.dao.QueryWatchEntityCallable
import app.data.dao.WatchDaoImpl
import app.settings.flow.DataFlowSelector
import app.player.PlayerCache
import app.shortvideo.ShortPlayerLambda
import app.settings.store.AppDataStore
import app.store.IdleState
import app.store.LoadingState
import app.ui2.TaskLambda
import app.ui.common.SheetStateLambda
import app.episodes.sheet.VipSheet
import app.ui.tip.ExpireTipDialog
import app.ui.widgets.StateSetterLambda
import app.viewmodel.UnlockRequest
import app.viewmodel.VideoFlagFlow
import app.alroria.coroutine.WatchRecordUpsert
import com.melmedex.app.alroria.api.model.AppConfig
import com.melmedex.app.alroria.api.model.OrderInfo
import com.melmedex.app.alroria.api.model.ShortDetailsItem
import com.melmedex.app.alroria.api.model.UnlockVideo
import com.melmedex.app.alroria.api.model.WatchEntity
import com.melmedex.app.alroria.js.VideoStateHolder
import com.melmedex.app.alroria.ui.state.VideoData
import com.melmedex.app.alroria.vm.ShortViewModel
import com.melmedex.app.alroria.vm.UserViewModel
import com.melmedex.app.alroria.vm.WebViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Stateless overload: draws DramaPlayContent on a black Scaffold. All state comes from the caller:
 * cashFlow is the number of unlocked episodes and diamondFlow the ad slots before the last of them,
 * so the pager holds those pages and the lock page; the watch record gives the page to start on.
 */
@Composable
fun DramaPlayScreen(
  videoData: VideoData,
  orderInfo: OrderInfo?,
  isPreview: Boolean,
  cashFlow: Int,
  diamondFlow: Int,
  autoPlay: Boolean,
  watchEntity: WatchEntity?,
  appConfig: AppConfig?,
  episodes: List<ShortDetailsItem>,
  playerCache: PlayerCache,
  onPageChanged: () -> Unit,
  onEpisodeSelected: (Boolean) -> Unit,
  onLike: (Int) -> Unit,
  onShare: () -> Any?,
  onItemClick: () -> Unit,
  onRetry: (Boolean) -> Any?,
  onDownload: () -> Any?,
  onMoreClick: () -> Unit,
  onPlayPoint: @Composable BoxScope.() -> Unit
) {
  // The Scaffold's inner padding is forwarded as padding and also applied to the Box that holds
  // onPlayPoint.
  Scaffold(containerColor = Color.Black) {
    // Callbacks are forwarded under different parameter names, so trace the argument, not the
    // name: onLike goes to onItemClick, onItemClick to onLike and onMoreClick to onRetry.
    // onPlaybackEnd and onEpisodeSelected are no-ops. With cashFlow 5 and diamondFlow 1, pageSize
    // is 7.
    DramaPlayContent(
      videoData=videoData,
      orderInfo=orderInfo,
      isPreview=isPreview,
      episodeIndex=pageOfEpisode(episodes, watchEntity?.index ?: 0),
      pageSize=cashFlow + diamondFlow + 1,
      isLoop=autoPlay,
      watchEntity=watchEntity,
      appConfig=appConfig,
      episodes=episodes,
      playerState=playerCache,
      onBack=onPageChanged,
      onReport=onEpisodeSelected,
      onItemClick=onLike,
      onShare={ onShare() },
      onLike=onItemClick,
      onFeedChange={ onRetry(it) },
      onPageChanged={ onDownload() },
      onRetry=onMoreClick,
      onPlaybackEnd={},
      onEpisodeSelected={},
      bodyContent={ Box(Modifier.fillMaxSize().padding(it)) { onPlayPoint() } },
      padding=it,
    )
  }
}

/**
 * Draws nothing and starts no effects while VideoStateHolder.currentVideo is null.
 */
@Composable
fun DramaPlayScreen(
  viewModel: ShortViewModel,
  userViewModel: UserViewModel,
  webViewModel: WebViewModel,
  onNavigateCash: () -> Unit,
  onNavigateWebUrl: (String) -> Unit,
  onBackPressed: () -> Unit,
) {
  val context = LocalContext.current
  val coroutineScope = rememberCoroutineScope()
  val playRepository = viewModel.playRepository
  playRepository.currentManager()?.isPlaying?.value
  val videoData = VideoStateHolder.currentVideo
  if (videoData != null) {
    val appConfig = userViewModel.appConfig.collectAsStateWithLifecycle(null)
    val episodes = viewModel.episodes.collectAsStateWithLifecycle(emptyList())
    val cashEnabled = userViewModel.cashEnabled.collectAsStateWithLifecycle(false)
    val unlockVideo = viewModel.unlockVideo.collectAsStateWithLifecycle(UnlockVideo())
    // Watch record of the current video, read straight from the Room table
    val videoId = videoData.videoId
    val watchDao = AppDatabaseProvider.getDatabase().watchDao() as WatchDaoImpl
    // The Room query is built by hand with one bind slot holding videoId. The flow observes the
    // WatchEntity table, so it emits again whenever that table changes, and the state is null
    // until the first read.
    val query = RoomSQLiteQuery.acquire("SELECT * from WatchEntity Where videoId =?", 1)
    query.bindLong(1, videoId.toLong())
    val watchFlow = CoroutinesRoom.createFlow(
      watchDao.db,
      false,
      arrayOf("WatchEntity"),
      QueryWatchEntityCallable(watchDao, query)
    ).collectAsStateWithLifecycle(null)
    val loadState = viewModel.loadState.collectAsStateWithLifecycle(IdleState)
    // Both data store flags read false until their flows emit.
    val autoPlay = VideoFlagFlow(AppDataStore.getDataStore(viewModel.context).data, videoData.videoId, 0)
      .collectAsStateWithLifecycle(false)
    val cashEntryVisible = DataFlowSelector(AppDataStore.getDataStore(userViewModel.context).data, 10)
      .collectAsStateWithLifecycle(false)
    val orderInfo = userViewModel.orderInfo.collectAsStateWithLifecycle(null)
    // needStop is held by stopPlayback, isSwitching is set through StateSetterLambda and
    // activeParam holds the pending unlock request. An empty alertMsg means no expiry dialog is
    // shown.
    val needStop = remember { mutableStateOf(false) }
    val isSwitching = remember { mutableStateOf(false) }
    val activeParam = remember { mutableStateOf<UnlockRequest?>(null) }
    val showVipSheet = remember { mutableStateOf(false) }
    val alertMsg = remember { mutableStateOf("") }
    // For example, during the 500 ms that stopPlayback holds needStop, the content is in preview
    // even when loading has finished.
    val isPreview = loadState.value is LoadingState || isSwitching.value || needStop.value
    // Both derived states capture State objects rather than values, so they recompute when those
    // states change even though they are remembered once. diamondFlowState reads cashFlowState,
    // and both results are cast to Number below.
    val cashFlowState = remember { derivedStateOf(UnlockChapterCalculator(videoData, appConfig, unlockVideo, orderInfo)) }
    val diamondFlowState = remember { derivedStateOf(TaskLambda(4, episodes, cashFlowState)) }
    // Keyed on Unit, the loader runs once per entry into composition and is not restarted by
    // recomposition.
    LaunchedEffect(Unit) { PlayScreenLoader(viewModel, videoData, userViewModel)() }
    // Routed through exitPlay so the watch position is saved and the players are released before
    // onBackPressed runs.
    BackHandler {
      exitPlay(playRepository, viewModel, videoData, onBackPressed, episodes)
    }
    // The lifecycle effect is keyed on Unit and not recreated, so it reads the latest activeParam
    // through this updated state.
    val pendingUnlock = rememberUpdatedState(activeParam.value)
    LifecycleStartEffect(
      Unit,
      effects = ShareTrackEffect(
        coroutineScope,
        userViewModel,
        pendingUnlock,
        activeParam,
        viewModel,
        videoData,
        playRepository,
        needStop
      )
    )
    // The cash entry also leaves through exitPlay, with onNavigateCash in place of onBackPressed,
    // so the same save and cleanup happen before that navigation.
    DramaPlayScreen(
      videoData = videoData,
      orderInfo = orderInfo.value,
      isPreview = isPreview,
      cashFlow = (cashFlowState.value as Number).toInt(),
      diamondFlow = (diamondFlowState.value as Number).toInt(),
      autoPlay = autoPlay.value,
      watchEntity = watchFlow.value,
      appConfig = appConfig.value,
      episodes = episodes.value,
      playerCache = playRepository,
      onPageChanged = { exitPlay(playRepository, viewModel, videoData, onBackPressed, episodes) },
      onEpisodeSelected = remember { StateSetterLambda(isSwitching, 1) },
      onLike = PlayerActionHandler(
        coroutineScope,
        userViewModel,
        videoData,
        context,
        needStop,
        playRepository,
        viewModel,
        activeParam,
        showVipSheet
      ),
      onShare = UnlockChapterCalculator(coroutineScope, userViewModel, videoData, activeParam),
      onItemClick = PlayerViewModelAction(1, viewModel, videoData),
      onRetry = ShortPlayerLambda(viewModel, 7),
      onDownload = TaskLambda(3, webViewModel, userViewModel),
      onMoreClick = PlayerViewModelAction(0, viewModel, videoData),
      onPlayPoint = { CashEntry(cashEnabled.value, cashEntryVisible.value == true) { exitPlay(playRepository, viewModel, videoData, onNavigateCash, episodes) } }
    )
    // A null config or order is replaced by a default instance so the sheet can still render. Its
    // state lambda is given both alertMsg and showVipSheet.
    if (showVipSheet.value) {
      VipSheet(
        appConfig.value ?: AppConfig(),
        orderInfo.value ?: OrderInfo(),
        onNavigateWebUrl,
        PlayUnlockAction(context, userViewModel),
        remember { SheetStateLambda(1, alertMsg, showVipSheet) }
      )
    }
    // Shown only when alertMsg is non-empty and an order exists. Its dismiss callback is
    // MutableStateSetter type 0, which sets alertMsg back to "" and hides the dialog. The cast is
    // needed because that setter takes MutableState<Any?>.
    if (alertMsg.value.isNotEmpty() && orderInfo.value != null) {
      @Suppress("UNCHECKED_CAST")
      ExpireTipDialog(
        alertMsg.value,
        orderInfo.value!!.expiresTime,
        remember { MutableStateSetter(alertMsg as MutableState<Any?>, 0) }
      )
    }
  }
}

// Saves the watch position, releases all players and leaves the screen.
fun exitPlay(
  playRepository: PlayerCache,
  viewModel: ShortViewModel,
  videoData: VideoData,
  onBackPressed: () -> Unit,
  episodes: State<List<ShortDetailsItem>>
) {
  // The index counts only non-ad episodes. For [ep, ad, ep] with the third one playing it gives 1,
  // and it is -1 when no source matches.
  val index = episodes.value
    .filter { !it.isFeedAd }
    .indexOfFirst { it.src == playRepository.currentSrc.value }
  // Saves position 0 when no manager is current.
  val position = playRepository.currentManager()?.player?.currentPosition ?: 0L
  // Launched on IO in viewModelScope, so the upsert keeps running after the screen leaves
  // composition.
  viewModel.viewModelScope.launch(Dispatchers.IO) { WatchRecordUpsert(videoData.videoId, index, position).upsert() }
  // Paging and the episode and unlock state are reset so the next video opened starts from empty
  // lists.
  viewModel.page = 1
  val empty = emptyList<ShortDetailsItem>()
  viewModel.episodesState.value = empty
  viewModel.unlockVideoState.value = UnlockVideo()
  val managers = playRepository.managers
  // Each manager is released before the map is cleared, so no cleared entry is left unreleased.
  for ((_, manager) in managers) {
    manager.release()
  }
  managers.clear()
  playRepository.playList = emptyList()
  // Called last, only after all player and list state has been cleared.
  onBackPressed()
}

// exitPlay for callers that reach the episodes through the view model; the flag they hold is not
// needed to leave.
fun resetPlayer(
  playRepository: PlayerCache,
  viewModel: ShortViewModel,
  videoData: VideoData,
  onBackPressed: () -> Unit,
  flag: State<Boolean>,
) = exitPlay(playRepository, viewModel, videoData, onBackPressed, derivedStateOf { viewModel.episodes.value })

// stopPlayback under the name the unlock effects call it by.
suspend fun stopPlaybackAfterDelay(playRepository: PlayerCache, needStop: MutableState<Boolean>) =
  stopPlayback(playRepository, needStop)

// Pauses the current player and keeps needStop set for 500 ms.
suspend fun stopPlayback(playRepository: PlayerCache, needStop: MutableState<Boolean>) {
  // While needStop is true, isPreview is true in DramaPlayScreen. The pause is skipped when no
  // manager is current.
  needStop.value = true
  playRepository.currentManager()?.pause()
  delay(500)
  needStop.value = false
}
