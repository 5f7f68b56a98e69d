/*
 * Exercises multi-purpose task classes whose int argument picks the behavior. They are a callable
 * that decodes either a bitmap or a Lottie zip, an executor supplier and HTTP predicates,
 * ad-source start/stop and prepare or ad-state runnables, a SQLite cursor factory, and a delegate
 * that also forwards requirement changes to a download manager. Each test builds real library
 * objects under Robolectric and checks only the visible effect.
 */
package androidx.media3.datasource

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.AdViewProvider
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.scheduler.Requirements
import androidx.media3.exoplayer.scheduler.RequirementsWatcher
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MaskingMediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.test.core.app.ApplicationProvider
import com.airbnb.lottie.LottieResult
import com.airbnb.lottie.LottieComposition
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.AbstractMap
import java.util.concurrent.Executor
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO
import com.google.common.util.concurrent.ListeningExecutorService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import androidx.lifecycle.viewmodel.compose.DelegateAndListener
import androidx.media3.exoplayer.source.ads.AdsLoaderStartStopTask
import androidx.media3.exoplayer.source.ads.PrepareCompleteOrAdStateTask
import androidx.media3.exoplayer.source.ads.PrepareErrorOrAdStatesTask
import androidx.sqlite.db.framework.QueryCursorFactory

@RunWith(RobolectricTestRunner::class)
class LibraryLambdaBundlesTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun callableLoadsABitmapOrALottieZip() {
        val png = File(context.cacheDir, "four.png")
        // A 4 by 3 PNG written with ImageIO is decoded in mode 0 through DataSourceBitmapLoader,
        // and the decoded width and height prove the file went through.
        ImageIO.write(java.awt.image.BufferedImage(4, 3, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png)
        val bitmap = BitmapOrLottieLoadCallable(0, DataSourceBitmapLoader(context), Uri.fromFile(png), android.graphics.BitmapFactory.Options()).call() as Bitmap
        assertEquals(4, bitmap.width)
        assertEquals(3, bitmap.height)

        val zip = ByteArrayOutputStream()
        ZipOutputStream(zip).use {
            it.putNextEntry(ZipEntry("anim.json"))
            it.write("""{"v":"5.5.2","fr":30,"ip":0,"op":60,"w":100,"h":50,"layers":[]}""".toByteArray())
        }
        // Mode 1 parses a zip stream holding one JSON animation, with zip-key as its key. The
        // composition width of 100 comes from the animation's w field.
        val result = BitmapOrLottieLoadCallable(1, context, ZipInputStream(ByteArrayInputStream(zip.toByteArray())), "zip-key").call() as LottieResult<*>
        assertEquals(100, (result.value as LottieComposition).bounds.width())
    }

    @Test
    fun supplierAndHeaderFilters() {
        // The supplier must yield a listening executor that actually runs the tasks submitted to
        // it.
        val executor = BitmapLoaderExecutorSupplier().get() as ListeningExecutorService
        assertEquals(7, executor.submit<Int> { 7 }.get())
        // Mode 0 rejects a header entry with a null key and accepts a named one. Mode 1 rejects
        // null. Mode 2 rejects text/html and accepts video/mp4.
        assertFalse(HttpFilterPredicate(0).apply(AbstractMap.SimpleEntry<String?, String>(null, "v")))
        assertTrue(HttpFilterPredicate(0).apply(AbstractMap.SimpleEntry("k", "v")))
        assertFalse(HttpFilterPredicate(1).apply(null))
        assertFalse(HttpFilterPredicate(2).apply("text/html"))
        assertTrue(HttpFilterPredicate(2).apply("video/mp4"))
    }

    @Test
    fun adsPostsReachTheLoaderAndListeners() {
        val loader = RecordingAdsLoader()
        val factory = DefaultMediaSourceFactory(context)
        val content = factory.createMediaSource(MediaItem.fromUri("file:///none.mp4"))
        val source = AdsMediaSource(content, DataSpec(Uri.parse("http://127.0.0.1/ads")), "ads", factory, loader,
            object : AdViewProvider { override fun getAdViewGroup(): ViewGroup = FrameLayout(context) })
        // AdsMediaSource's ComponentListener is not public, so it is built by reflection. This
        // gives the tasks a real listener bound to this source and to a main-looper handler.
        val listenerClass = Class.forName("androidx.media3.exoplayer.source.ads.AdsMediaSource\$ComponentListener")
        val ctor = listenerClass.getDeclaredConstructor(AdsMediaSource::class.java, Handler::class.java)
        ctor.isAccessible = true
        val listener = ctor.newInstance(source, Handler(Looper.getMainLooper())) as AdsLoader.EventListener
        // Mode 0 starts and mode 1 stops the ads loader for the source, and RecordingAdsLoader
        // logs the two calls in order.
        AdsLoaderStartStopTask(source, listener, 0).run()
        AdsLoaderStartStopTask(source, listener, 1).run()
        assertEquals(listOf("start", "stop"), loader.calls)

        val events = mutableListOf<String>()
        val prepare = object : MaskingMediaPeriod.PrepareListener {
            override fun onPrepareComplete(mediaPeriodId: MediaSource.MediaPeriodId) { events += "complete ${mediaPeriodId.periodUid}" }
            override fun onPrepareError(mediaPeriodId: MediaSource.MediaPeriodId, exception: IOException) { events += "error ${exception.message}" }
        }
        // In mode 0, the complete task passes the period id to onPrepareComplete and the error
        // task passes the exception to onPrepareError. In mode 1, the complete task instead gives
        // an AdPlaybackState to an AdsLoader.EventListener.
        PrepareCompleteOrAdStateTask(0, prepare, MediaSource.MediaPeriodId("p")).run()
        PrepareErrorOrAdStatesTask(0, prepare, MediaSource.MediaPeriodId("p"), IOException("boom")).run()
        val states = mutableListOf<AdPlaybackState>()
        PrepareCompleteOrAdStateTask(1, object : AdsLoader.EventListener {
            override fun onAdPlaybackState(adPlaybackState: AdPlaybackState) { states += adPlaybackState }
        }, AdPlaybackState.NONE).run()
        assertEquals(listOf("complete p", "error boom"), events)
        assertEquals(listOf(AdPlaybackState.NONE), states)
    }

    @Test
    fun cursorFactoryBindsTheQueryOrHandsOn() {
        val db = SQLiteDatabase.create(null)
        // Mode 0 binds the wrapped query's argument 41 into the compiled statement, so select ? +
        // 1 returns 42.
        val bound = db.rawQueryWithFactory(QueryCursorFactory(SimpleSQLiteQuery("select ? + 1", arrayOf(41)), 0), "select ? + 1", null, null)
        bound.moveToFirst()
        assertEquals(42, bound.getInt(0))
        var handedOn = false
        // Mode 1 hands cursor creation to this function, which gets the database, driver, table
        // and query. The flag proves it was called, and the cursor it builds still reads 5.
        val fn: (SQLiteDatabase, Any, String?, Any) -> SQLiteCursor = { _, driver, table, query ->
            handedOn = true
            SQLiteCursor(driver as android.database.sqlite.SQLiteCursorDriver, table, query as android.database.sqlite.SQLiteQuery)
        }
        val plain = db.rawQueryWithFactory(QueryCursorFactory(fn, 1), "select 5", null, null)
        plain.moveToFirst()
        assertEquals(5, plain.getInt(0))
        assertTrue(handedOn)
    }

    @Test
    fun delegateReturnsItsValueAndRequirementsReachTheDownloadManager() {
        // getValue returns the stored object itself and ignores the null owner and the property,
        // as assertSame shows.
        assertSame("saved", DelegateAndListener("saved").getValue(null, LibraryLambdaBundlesTest::context))
        val db = StandaloneDatabaseProvider(context)
        val cache = SimpleCache(File(context.cacheDir, "dl"), NoOpCacheEvictor(), db)
        // The executor runs download work on the calling thread, so once the main looper is idled
        // the manager has taken NETWORK as its not-met requirements.
        val manager = DownloadManager(context, db, cache, DefaultHttpDataSource.Factory(), Executor { it.run() })
        val watcher = RequirementsWatcher(context, { _, _ -> }, Requirements(Requirements.NETWORK))
        DelegateAndListener(manager).onRequirementsStateChanged(watcher, Requirements.NETWORK)
        ShadowLooper.idleMainLooper()
        assertEquals(Requirements.NETWORK, manager.notMetRequirements)
    }

    /**
     * Logs start and stop calls in order. Every other AdsLoader method does nothing.
     */
    private class RecordingAdsLoader : AdsLoader {
        val calls = mutableListOf<String>()
        override fun setPlayer(player: Player?) {}
        override fun release() {}
        override fun setSupportedContentTypes(vararg contentTypes: Int) {}
        override fun start(adsMediaSource: AdsMediaSource, adTagDataSpec: DataSpec, adsId: Any, adViewProvider: AdViewProvider, eventListener: AdsLoader.EventListener) { calls += "start" }
        override fun stop(adsMediaSource: AdsMediaSource, eventListener: AdsLoader.EventListener) { calls += "stop" }
        override fun handlePrepareComplete(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int) {}
        override fun handlePrepareError(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int, exception: IOException) {}
    }
}
