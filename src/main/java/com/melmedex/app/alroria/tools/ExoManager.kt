/*
 * Wraps one ExoPlayer, built with a large fixed buffer window, and mirrors its state into Compose
 * state fields that the UI reads. The instance registers itself as the player's listener in init.
 * Most callbacks only pass to super; the playing, video-size, item-transition, playback-state and
 * discontinuity callbacks write the state fields. With trackingEnabled set, a READY with no ticker
 * running starts a 200 ms main-thread ticker that copies currentPosition into positionMs, and
 * ENDED stops it and runs endCallback. release() stops the ticker, then the player, then the
 * registered caches; the player cannot be used afterwards.
 */
package com.melmedex.app.alroria.tools

import android.content.Context

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer

import com.melmedex.app.alroria.api.model.ShortDetailsItem

import network.MetricStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch

@UnstableApi
@Stable
class ExoManager(val context: Context) : Player.Listener {
    @JvmField
    val player: ExoPlayer = run {
        // Loads until 50 s is buffered ahead, and because min equals max, loading resumes as soon
        // as the buffer drops below that. Playback starts once 2.5 s is buffered, or 5 s after a
        // rebuffer. The last 30 s behind the position are kept from a keyframe so backward seeks
        // are quick. LENGTH_UNSET leaves the byte target to the default calculation.
        val loadControl = DefaultLoadControl.Builder()
            .setTargetBufferBytes(C.LENGTH_UNSET)
            .setBufferDurationsMs(
                50000,
                50000,
                2500,
                5000
            )
            .setBackBuffer(30000, true)
            .build()
        ExoPlayer.Builder(context)
            .setLoadControl(loadControl)
            .build()
    }

    /**
     * Guarded so repeated calls do nothing when already paused; a player still buffering toward
     * play is paused too.
     */
    fun pausePlayback() {
        if (player.playWhenReady) player.pause()
    }

    /**
     * Checks isPlaying rather than playWhenReady, so while the player is buffering it calls play()
     * again, which changes nothing. play() neither prepares an idle player nor restarts an ended
     * one; an ended one needs resetPlaybackPosition.
     */
    fun resumePlayback() {
        // 判断当前是否为暂停状态
        if (!player.isPlaying) {
            // 恢复播放
            player.play()
        }
    }
    /** Scope for work on this player (seeks from the progress bar); runs on the main thread. */
    val playerScope = CoroutineScope(Dispatchers.Main)
    /**
     * Returns the state object, not a Boolean, so readers use .value and Compose recomposes when
     * it changes; the value follows onIsPlayingChanged.
     */
    val isPlaying get() = playing

    fun pause() = pausePlayback()

    /** Tapping the video pauses a playing player and resumes a paused one. */
    fun togglePlayPause() = if (player.isPlaying) pausePlayback() else resumePlayback()

    fun onTap() = togglePlayPause()

    /** Rewinds to the start, as at the end of a video. */
    fun resetPlaybackPosition() {
        // Zeroed by hand because ENDED cancels the ticker, so nothing else would update it. After
        // seekTo, an ended player buffers again and, with playWhenReady still true, replays from
        // 0.
        positionMs.longValue = 0L
        player.seekTo(0L)
    }

    /**
     * Reads the client from MetricStore once, at construction, so media requests made through this
     * factory use that OkHttp client.
     */
    val dataSourceFactory = MetricStore.okHttpClient.value.run {
        OkHttpDataSource.Factory(this)
    }
    /**
     * Caches put here are released and removed by release(); nothing in this class adds to the
     * list.
     */
    val caches = arrayListOf<SimpleCache>()

    val currentItem = mutableStateOf<ShortDetailsItem?>(null)
    /**
     * Holds a media id plus the position in ms to resume from; only onPositionDiscontinuity writes
     * it.
     */
    val lastPosition = mutableStateOf<Pair<String, Long>?>(null)
    val portrait = mutableStateOf(true)
    val playing = mutableStateOf(false)
    val buffering = mutableStateOf(false)
    /**
     * Sampled only while the tracking ticker runs, so it can lag the true position by up to about
     * 200 ms.
     */
    val positionMs = mutableLongStateOf(0L)
    /**
     * Set true on every READY while tracking is on; nothing in this class sets it back to false.
     */
    val prepared = mutableStateOf(false)

    init {
        // Passing true lets the player handle audio focus: it requests focus to play and pauses or
        // lowers its volume when other audio takes focus.
        player.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                .build(), true
        )
        player.addListener(this)
    }


    //上次缓存的时间
    var bufferStartTime = 0L
    /**
     * Runs each time playback reaches ENDED, but only when trackingEnabled is true.
     */
    var endCallback: (() -> Unit)? = null
    /**
     * Gates the ENDED, BUFFERING and READY handling; bufferStartTime is stamped whether or not
     * tracking is on.
     */
    var trackingEnabled: Boolean = false
    /**
     * Non-null while a position ticker runs; the null check at READY keeps a rebuffer or a seek
     * from starting a second ticker.
     */
    private var positionTicker: ReceiveChannel<Unit>? = null


    /**
     * This override and the others that only call super have no effect, since the Player.Listener
     * defaults are empty.
     */
    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
        super.onAudioAttributesChanged(audioAttributes)
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
        super.onAudioSessionIdChanged(audioSessionId)
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
        super.onAvailableCommandsChanged(availableCommands)
    }

    override fun onCues(cueGroup: CueGroup) {
        super.onCues(cueGroup)
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
        super.onDeviceInfoChanged(deviceInfo)
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
        super.onDeviceVolumeChanged(volume, muted)
    }

    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        super.onIsLoadingChanged(isLoading)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        this.playing.value = isPlaying
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        super.onLoadingChanged(isLoading)
    }

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {
        super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs)
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)
        // When the item is null or its tag is not a ShortDetailsItem, ?: return skips the write
        // and the previous item stays.
        currentItem.value = (mediaItem?.localConfiguration?.tag as? ShortDetailsItem)
            ?: return
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        super.onMediaMetadataChanged(mediaMetadata)
    }

    override fun onMetadata(metadata: Metadata) {
        super.onMetadata(metadata)
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        super.onPlaybackParametersChanged(playbackParameters)
    }

    @OptIn(ObsoleteCoroutinesApi::class, DelicateCoroutinesApi::class)
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        if (trackingEnabled) {
            when (playbackState) {
                Player.STATE_ENDED -> {
                    // Cancelling first ends the collecting loop and lets the next READY start a
                    // fresh ticker; positionMs keeps its last sample.
                    positionTicker?.cancel()
                    positionTicker = null
                    endCallback?.invoke()
                }

                Player.STATE_BUFFERING -> {
                    buffering.value = true
                }

                Player.STATE_READY -> {
                    buffering.value = false
                    if (positionTicker == null) {
                        // Each ticker gets its own scope instead of playerScope. Its loop ends
                        // when the channel is cancelled in ENDED or in release().
                        val scope = CoroutineScope(Dispatchers.Main)
                        // 每200ms刷新一次播放进度
                        val tickChannel = ticker(200L, 0L)
                        if (!tickChannel.isClosedForReceive) {
                            scope.launch {
                                for (tick in tickChannel) {
                                    positionMs.longValue = player.currentPosition
                                }
                            }
                        }
                        positionTicker = tickChannel
                    }
                    prepared.value = true
                }

                else -> {

                }
            }
        }
        // Stamped on every entry to BUFFERING, whether tracking is on or not. It is wall-clock
        // time, so a change to the device clock skews any interval taken from it.
        if (playbackState == Player.STATE_BUFFERING) {
            bufferStartTime = System.currentTimeMillis()

        }
    }


    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
        super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason)
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
        super.onPlayerErrorChanged(error)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
    }

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
        super.onPlaylistMetadataChanged(mediaMetadata)
    }

    override fun onPositionDiscontinuity(reason: Int) {
        super.onPositionDiscontinuity(reason)
    }

    override fun onRenderedFirstFrame() {
        super.onRenderedFirstFrame()
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        super.onRepeatModeChanged(repeatMode)
    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
        super.onSeekBackIncrementChanged(seekBackIncrementMs)
    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
        super.onSeekForwardIncrementChanged(seekForwardIncrementMs)
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        super.onShuffleModeEnabledChanged(shuffleModeEnabled)
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
        super.onSkipSilenceEnabledChanged(skipSilenceEnabled)
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        super.onSurfaceSizeChanged(width, height)
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        super.onTimelineChanged(timeline, reason)
    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {
        super.onTrackSelectionParametersChanged(parameters)
    }

    override fun onTracksChanged(tracks: Tracks) {
        super.onTracksChanged(tracks)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        super.onVideoSizeChanged(videoSize)
        // Width not above height counts as portrait: 1080x1920 and 1080x1080 give true, 1920x1080
        // gives false, and the 0x0 unknown size gives true.
        portrait.value = (videoSize.width <= videoSize.height)
    }

    override fun onVolumeChanged(volume: Float) {
        super.onVolumeChanged(volume)
    }

    fun release() {
        // The ticker is cancelled before the player is released so the loop stops reading
        // currentPosition. The caches are cleared so a later release() cannot free them twice.
        positionTicker?.cancel()
        positionTicker = null
        player.stop()
        player.release()
        caches.forEach { it.release() }
        caches.clear()
    }

    override fun onCues(cues: List<Cue>) {
        super.onCues(cues)
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        super.onPositionDiscontinuity(oldPosition, newPosition, reason)
        // Leaving a video at 1000 ms or less records nothing, and lastPosition keeps its older
        // value; for example, a seek away at 800 ms is ignored.
        if (oldPosition.contentPositionMs <= 1000) return
        // The old item comes with the position, so a playlist changed since then is not indexed.
        val mediaId = oldPosition.mediaItem?.mediaId ?: return
        // A natural move to the next item stores 0, so the finished video starts again from the
        // beginning. A seek stores where playback was before it, for example (id, 45000) when
        // seeking away from 45 s. Other reasons leave lastPosition unchanged.
        when (reason) {
            Player.DISCONTINUITY_REASON_AUTO_TRANSITION -> {
                lastPosition.value = Pair(
                    mediaId,
                    0L,
                )
            }

            Player.DISCONTINUITY_REASON_SEEK -> {
                lastPosition.value = Pair(
                    mediaId,
                    oldPosition.contentPositionMs,
                )
            }

            else -> {}
        }
    }
}
