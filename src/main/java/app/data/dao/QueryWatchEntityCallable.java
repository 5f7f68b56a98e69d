/*
 * Reads the first WatchEntity row from a query supplied by the caller, or returns null if there is
 * none. Unlike QueryWatchEntityOnceCallable, it keeps its query bound across calls, so one
 * instance can be called again.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.melmedex.app.alroria.api.model.WatchEntity;

import java.util.concurrent.Callable;

public final class QueryWatchEntityCallable implements Callable<WatchEntity> {
    public final RoomSQLiteQuery query;
    public final WatchDaoImpl daoImpl;

    public QueryWatchEntityCallable(WatchDaoImpl watchDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.daoImpl = watchDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    @Nullable
    public WatchEntity call() {
        // Only the first row is mapped, so a result with several rows yields the same value as one
        // holding just that row.
        WatchEntity watchEntity = null;
        Cursor cursor = DBUtil.query(daoImpl.database, this.query, false, null);
        try {
            // A missing column throws here, before any row is read.
            int videoIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
            int indexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "index");
            int progressColumn = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
            int isCollectedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isCollected");
            int lastPlayDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "lastPlayDate");
            if (cursor.moveToFirst()) {
                // Constructor order is videoId, index, progress, isCollected, lastPlayDate;
                // isCollected is true for any nonzero stored value.
                watchEntity = new WatchEntity(cursor.getInt(videoIdColumn), cursor.getInt(indexColumn), cursor.getLong(progressColumn), cursor.getInt(isCollectedColumn) != 0, cursor.getLong(lastPlayDateColumn));
            }
            return watchEntity;
        } finally {
            // Only the cursor is closed here; the query stays usable for the next call.
            cursor.close();
        }
    }

    // The query is reused across calls, so it is only released when this callable is collected.
    @Override
    public final void finalize() {
        this.query.release();
    }
}
