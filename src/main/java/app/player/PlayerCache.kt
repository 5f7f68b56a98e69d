/*
 * Keeps a small pool of ExoManager players keyed by URL, so the video being shown and its
 * neighbours in urls are prepared ahead of time. playAt drives the flow: it marks a URL current,
 * pauses every other player, and resumes or creates the current one. It then preloads the previous
 * and next entries through addPreload and createManager, and once more than three managers exist
 * it releases every manager outside that window. playing, isEnded and currentUrl are Compose state
 * shared with the UI, and each manager's end callback writes to them.
 */
package app.player

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.MediaItem
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.hls.HlsMediaSource
import com.melmedex.app.alroria.tools.ExoManager
import java.io.File

class PlayerCache(val context: Context) {
    /**
     * Insertion-ordered map from the URL as given in urls, not the https-rewritten form, to its
     * player. After a prune, only managers for the current URL and its neighbours remain.
     */
    val managers = LinkedHashMap<String, ExoManager>()
    @JvmField
    var urls: List<String> = emptyList()
    /** The URLs under the name the play screen uses. */
    var playList: List<String>
        get() = urls
        set(value) { urls = value }
    @JvmField
    val currentUrl = mutableStateOf("")
    val currentSrc get() = currentUrl
    val playing = mutableStateOf(false)
    /** Set when the current video plays to its end, cleared when another one starts. */
    val isEnded = mutableStateOf(false)

    /**
     * Adds urls[index] to the preload set and creates its player if it has none. An index outside
     * the list, such as -1 before the first video, is ignored.
     */
    fun addPreload(result: LinkedHashSet<String>, index: Int) {
        if (index < 0 || index >= urls.size) return
        val url = urls[index]
        result.add(url)
        if (managers[url] == null) {
            createManager(url)
        }
    }

    fun createManager(url: String): ExoManager {
        val manager = ExoManager(context)
        manager.trackingEnabled = true
        manager.endCallback = {
            isEnded.value = true
            manager.resetPlaybackPosition()
            playing.value = false
        }
        managers[url] = manager
        var mediaUrl = url
        if (mediaUrl.startsWith("http://", false)) {
            mediaUrl = mediaUrl.replace("http://", "https://", false)
        }

        // Create cache for this URL
        val hashCode = mediaUrl.hashCode()
        var simpleCache: SimpleCache? = null
        try {
            val provider = StandaloneDatabaseProvider(manager.context)
            val cacheKey = manager.context.cacheDir.resolve("OnlineVideo" + File.separator + Math.abs(hashCode))
            cacheKey.deleteOnExit()
            val evictor = LeastRecentlyUsedCacheEvictor(0L)
            simpleCache = SimpleCache(cacheKey, evictor, provider)
        } catch (e: Exception) {}

        val cacheFactory = CacheDataSource.Factory()
        // If building the cache threw, the factory gets no cache and reads only through the
        // manager's upstream data source.
        if (simpleCache != null) {
            manager.caches.add(simpleCache)
            cacheFactory.setCache(simpleCache)
        }
        cacheFactory.setUpstreamDataSourceFactory(manager.dataSourceFactory)

        val mediaItem = MediaItem.Builder().setUri(mediaUrl).build()
        val source = HlsMediaSource.Factory(cacheFactory).createMediaSource(mediaItem)
        val player = manager.player
        // Preparing here starts loading, so a preloaded neighbour is already buffering before it
        // is shown.
        player.setMediaSource(source, 0L)
        player.prepare()
        return manager
    }

    fun currentManager(): ExoManager? = managers[currentUrl.value]

    fun playFromStart(url: String, autoPlay: Boolean) = playAt(0L, url, autoPlay)

    companion object {
        /** The member above as Java's effects call it, with the cache first. */
        @JvmStatic
        fun playFromStart(cache: PlayerCache, url: String, autoPlay: Boolean) = cache.playFromStart(url, autoPlay)
    }

    fun startPlayback(position: Long, url: String, autoPlay: Boolean) = playAt(position, url, autoPlay)

    /** Pauses the current player. */
    fun pause() {
        currentManager()?.pausePlayback()
    }

    /**
     * A URL that is not in urls returns at once and changes no state. position only applies when a
     * new player is created; an existing player resumes from where it was.
     */
    fun playAt(position: Long, url: String, autoPlay: Boolean) {
        val index = urls.indexOf(url)
        if (index < 0) return

        playing.value = false
        isEnded.value = false
        currentUrl.value = url
        var manager = managers[url]
        for ((mUrl, mgr) in managers) {
            if (mUrl != url) mgr.pausePlayback()
        }
        if (manager != null) {
            if (autoPlay) manager.resumePlayback()
        } else {
            manager = createManager(url)
            manager.positionMs.longValue = position
            manager.player.seekTo(position)
            if (autoPlay) manager.resumePlayback()
        }

        // Preload surrounding videos
        val preloadUrls = LinkedHashSet<String>(c2.Maps.mapCapacity(1))
        // The current URL is always kept, even when it has no neighbours.
        preloadUrls.addAll(arrayOf(urls[index]))
        addPreload(preloadUrls, index - 1)
        addPreload(preloadUrls, index + 1)

        // Example: urls = [a, b, c, d] with players for all four, and c is played. The kept set is
        // {c, b, d}, so a is removed and released.
        if (managers.size > 3) {
            val allUrls = managers.keys.toMutableList()
            allUrls.removeAll(preloadUrls)
            for (removeUrl in allUrls) {
                val removed = managers.remove(removeUrl)
                removed?.release()
            }
        }
    }
}
