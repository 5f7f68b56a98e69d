/*
 * Updates the watch record of one video, or inserts one if none exists, stamping the current time
 * as the last play date.
 */
package app.alroria.coroutine

import app.data.dao.AppDatabaseProvider
import com.melmedex.app.alroria.api.model.WatchEntity

class WatchRecordUpsert(
    private val videoId: Int,
    private val index: Int?,
    private val progress: Long?
) {

    suspend fun upsert() {
        val dao = AppDatabaseProvider.getDatabase().watchDao()
        val query =
            dao.queryWatchEntityOnce(videoId)
        // For an existing record, only a non-null index or progress overwrites the stored value;
        // nulls keep what was saved.
        if (query != null) {
            query.lastPlayDate = System.currentTimeMillis()
            index?.let {
                query.index = it
            }
            progress?.let {
                query.progress = it
            }
            LogHelper.vvvd("entity:" + query)
            dao.update(query)
        } else {
            // A new record holds the video id, play date and the given index and progress.
            dao.insert(
                WatchEntity(
                    videoId = videoId,
                    index = index ?: 0,
                    progress = progress ?: 0,
                    lastPlayDate = System.currentTimeMillis()
                )
            )
        }
    }
}
