package app.media

import app.image.CacheEntry
import app.image.DataSource

/** What opening a media source gives: the entry to read, its MIME type and where it came from. */
class SourceResult(
    val source: CacheEntry,
    val mimeType: String?,
    val dataSource: DataSource,
)

/** A media source that is opened once the lifecycle has started. */
interface LifecycleStartCallback {
    suspend fun open(): SourceResult
}
