/*
 * Converts the id string through the video interface, then passes that list to updateLastPlayDate
 * on the watch DAO; callers must be in a coroutine.
 */
package com.melmedex.app.alroria.js

import app.data.dao.AppDatabaseProvider

internal suspend fun deleteHistoryRoutine(
    videoInterface: VideoInterface,
    videoIds: String,
) {
    val idList = videoInterface.toIdList(videoIds)
    AppDatabaseProvider
        .getDatabase().watchDao().updateLastPlayDate(idList)
}
