/*
 * Toggles the collected state of the watch record for one video id through the watch DAO.
 */
package app.alroria.coroutine

import app.data.dao.AppDatabaseProvider

class WatchRecordTransaction(private val videoId: Int) {

    suspend fun execute() {
        AppDatabaseProvider.getDatabase().watchDao().toggleCollected(videoId)
    }
}
